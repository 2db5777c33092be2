/*
 * Moves the detail pager to item 2 and plays the click sound (effect 0) on the third tab.
 */
package com.obtevex.page;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   TabTwoClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.detailPager.setCurrentItem(2);
      this.page.tabThird.playSoundEffect(0);
   }
}
