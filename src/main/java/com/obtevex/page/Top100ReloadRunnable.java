/*
 * Runnable that calls loadTop100Songs on the page each time it runs.
 */
package com.obtevex.page;

class Top100ReloadRunnable implements Runnable {
   final Top100Page page;

   Top100ReloadRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      this.page.loadTop100Songs();
   }
}
