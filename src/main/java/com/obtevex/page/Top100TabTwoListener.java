/*
 * Click handler that moves the page's pager to item 2.
 */
package com.obtevex.page;

import android.view.View;

class Top100TabTwoListener implements View.OnClickListener {
   final Top100Page page;

   Top100TabTwoListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.pager.setCurrentItem(2);
   }
}
