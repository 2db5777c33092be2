/*
 * Runnable that sets the page's backPressed flag back to false when run.
 */
package com.obtevex.page;

class ResetFlagRunnable implements Runnable {
   final Top100Page page;

   ResetFlagRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      this.page.backPressed = false;
   }
}
