package com.obtevex.page;

/**
 * Blocks on the lock until the search section exists, then loads the result into it.
 */
class Top100WaitingMessageRunnable implements Runnable {
   final Top100Page page;
   private final String message;

   Top100WaitingMessageRunnable(Top100Page page, String message) {
      this.page = page;
      this.message = message;
   }

   public void run() {
      synchronized(this.page.lock) {
         // Wait until the search section has been created
         if(this.page.searchSection == null) {
            try {
               this.page.lock.wait();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         this.page.searchSection.release();
         this.page.loadSearchResult(this.message);
      }
   }
}
