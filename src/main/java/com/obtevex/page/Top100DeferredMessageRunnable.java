/*
 * Refreshes the search section, then loads the search result for the stored message; unlike
 * AddFooterRunnable, it does not check that searchSection exists.
 */
package com.obtevex.page;

class Top100DeferredMessageRunnable implements Runnable {
   final Top100Page page;
   private final String message;

   Top100DeferredMessageRunnable(Top100Page page, String message) {
      this.page = page;
      this.message = message;
   }

   public void run() {
      this.page.searchSection.refresh();
      this.page.loadSearchResult(this.message);
   }
}
