/*
 * Handler for SendGiftPage that ignores the message content; any message, whatever its what, opens
 * the keyboard on searchEditText.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

/**
 * Gives the number field focus and opens the soft keyboard when a message arrives.
 */
class SendGiftShowKeyboardHandler extends Handler {
   final SendGiftPage page;

   SendGiftShowKeyboardHandler(SendGiftPage page) {
      this.page = page;
   }

   public void handleMessage(Message message) {
      // Focus comes first because showSoftInput acts only for the view that has focus.
      this.page.searchEditText.requestFocus();
      this.page.inputMethodManager.showSoftInput(this.page.searchEditText, 0);
   }
}
