package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

/**
 * Gives the number field focus and opens the soft keyboard when a message arrives.
 */
class ShowKeyboardHandler2 extends Handler {
   final SendGiftPage page;

   ShowKeyboardHandler2(SendGiftPage page) {
      this.page = page;
   }

   public void handleMessage(Message message) {
      this.page.searchEditText.requestFocus();
      this.page.inputMethodManager.showSoftInput(this.page.searchEditText, 0);
   }
}
