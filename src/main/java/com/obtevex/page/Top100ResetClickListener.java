/*
 * Saves the notice state, hides the event popup, then starts the banner, in that order.
 */
package com.obtevex.page;

import android.view.View;

class Top100ResetClickListener implements View.OnClickListener {
   final Top100Page page;

   Top100ResetClickListener(Top100Page page) {
      this.page = page;
   }

   public void onClick(View view) {
      this.page.saveNoticeState();
      this.page.hideEventPopup();
      this.page.startBanner();
   }
}
