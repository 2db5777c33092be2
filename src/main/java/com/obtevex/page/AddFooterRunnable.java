/*
 * If the search section exists, adds the footer to its list, sets the search adapter and
 * refreshes; otherwise does nothing.
 */
package com.obtevex.page;

class AddFooterRunnable implements Runnable {
   final Top100Page page;

   AddFooterRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      if(this.page.searchSection != null) {
         // Footer first: before API 19, ListView rejects addFooterView once an adapter is set.
         this.page.searchSection.list.addFooterView(this.page.footerLayout);
         this.page.searchSection.setAdapter(this.page.searchAdapter);
         this.page.searchSection.refresh();
      }

   }
}
