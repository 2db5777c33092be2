/*
 * Touch listener whose return value decides whether a touch is consumed; the flag starts true.
 */
package com.obtevex.page;

import android.view.MotionEvent;
import android.view.View;

import com.lgu070.R;

class PopupTouchListener implements View.OnTouchListener {
   final Top100Page page;
   boolean passThrough;

   PopupTouchListener(Top100Page page) {
      this.page = page;
      this.passThrough = true;
   }

   public boolean onTouch(View view, MotionEvent event) {
      switch(view.getId()) {
      case R.id.btn_ok_event_popup:
      case R.id.check_allow:
      case R.id.btn_cancel_event_popup:
         // The three popup controls fall through to return false, and as nothing resets the flag,
         // every later touch on any view returns false.
         this.passThrough = false;
      default:
         return this.passThrough;
      }
   }
}
