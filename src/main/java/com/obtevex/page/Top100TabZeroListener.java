/*
 * Click handler that moves the page's pager to item 0.
 */
package com.obtevex.page;

import android.view.View;

class Top100TabZeroListener implements View.OnClickListener {
   final Top100Page page;

   Top100TabZeroListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.pager.setCurrentItem(0);
   }
}
