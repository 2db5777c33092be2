/*
 * Runnable that calls loadGenres on the page each time it runs.
 */
package com.obtevex.page;

class Top100RefreshRunnable implements Runnable {
   final Top100Page page;

   Top100RefreshRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      this.page.loadGenres();
   }
}
