/*
 * Moves the detail pager to item 3 and plays the click sound (effect 0) on the fourth tab.
 */
package com.obtevex.page;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   TabThreeClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.detailPager.setCurrentItem(3);
      this.page.tabFourth.playSoundEffect(0);
   }
}
