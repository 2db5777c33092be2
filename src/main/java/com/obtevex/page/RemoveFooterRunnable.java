/*
 * When the search section exists, notifies the search adapter and refreshes. Past page 3 it first
 * removes the footer and resets pageNo to 1.
 */
package com.obtevex.page;

class RemoveFooterRunnable implements Runnable {
   final Top100Page page;

   RemoveFooterRunnable(Top100Page page) {
      this.page = page;
   }

   public void run() {
      if(this.page.searchSection != null) {
         if(this.page.pageNo > 3) {
            this.page.searchSection.list.removeFooterView(this.page.footerLayout);
            this.page.pageNo = 1;
         }

         this.page.searchAdapter.notifyDataSetChanged();
         this.page.searchSection.refresh();
      }

   }
}
