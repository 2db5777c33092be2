/*
 * Holds listLock while it waits for searchSection to exist, then refreshes it and loads the result
 * for the stored message.
 */
package com.obtevex.page;

class Top100WaitingMessageRunnable implements Runnable {
   final Top100Page page;
   private final String message;

   Top100WaitingMessageRunnable(Top100Page page, String message) {
      this.page = page;
      this.message = message;
   }

   public void run() {
      synchronized(this.page.listLock) {
         // Wait until the search section has been created
         if(this.page.searchSection == null) {
            try {
               // wait releases listLock until another thread notifies it; an interrupt is only
               // printed, and the run carries on.
               this.page.listLock.wait();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         this.page.searchSection.refresh();
         this.page.loadSearchResult(this.message);
      }
   }
}
