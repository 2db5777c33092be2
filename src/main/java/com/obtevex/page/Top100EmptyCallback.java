/*
 * NegativeListener whose onNegative does nothing, so the negative choice has no effect.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class Top100EmptyCallback implements NegativeListener {
   final Top100Page page;

   Top100EmptyCallback(Top100Page page) {
      this.page = page;
   }

   public void onNegative() {
   }
}
