/*
 * Moves the detail pager to item 1 and plays the click sound (effect 0) on the second tab.
 */
package com.obtevex.page;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
   final ViewDetailPage page;

   TabOneClickListener(ViewDetailPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.detailPager.setCurrentItem(1);
      this.page.tabSecond.playSoundEffect(0);
   }
}
