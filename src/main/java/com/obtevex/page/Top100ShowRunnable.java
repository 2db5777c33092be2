/*
 * Runnable that calls loadLatestSongs on the page each time it runs.
 */
package com.obtevex.page;

class Top100ShowRunnable implements Runnable {
   final Top100Page page;

   Top100ShowRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      this.page.loadLatestSongs();
   }
}
