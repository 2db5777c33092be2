/*
 * Cancel button: logs the press, hides the soft keyboard bound to the search field's window, then
 * finishes the gift page.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.Logger;

class CancelGiftClickListener implements View.OnClickListener {
   final SendGiftPage page;

   CancelGiftClickListener(SendGiftPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      Logger.log(1, this.page.logTagName, "취소 버튼을 누르셨습니다");
      this.page.inputMethodManager.hideSoftInputFromWindow(this.page.searchEditText.getWindowToken(), 0);
      this.page.finish();
   }
}
