/*
 * Moves the detail pager to item 0 and plays the click sound (effect 0) on the first tab.
 */
package com.obtevex.page;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   TabZeroClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.detailPager.setCurrentItem(0);
      this.page.tabFirst.playSoundEffect(0);
   }
}
