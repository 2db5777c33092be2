/*
 * Runnable that calls loadMainPageInfo on the page it was built with, each time it runs.
 */
package com.obtevex.page;

class AdapterRefreshRunnable implements Runnable {
   final AdapterPage page;

   AdapterRefreshRunnable(AdapterPage page) {
      this.page = page;
   }

   public void run() {
      this.page.loadMainPageInfo();
   }
}
