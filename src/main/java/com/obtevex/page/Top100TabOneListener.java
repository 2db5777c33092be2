/*
 * Click handler that moves the page's pager to item 1.
 */
package com.obtevex.page;

import android.view.View;

class Top100TabOneListener implements View.OnClickListener {
   final Top100Page page;

   Top100TabOneListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.pager.setCurrentItem(1);
   }
}
