/*
 * Switches search ordering to code "11" and reloads from page 1. It sends an analytics event, sets
 * logTag and orderCode, drops the adapter, clears the list, then calls loadBellTask with "Order".
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class SearchSortLatestListener implements View.OnClickListener {
   final SearchPage page;

   SearchSortLatestListener(SearchPage page) {
      this.page = page;
   }

   public void onClick(View view) {
      // Taps made while the order is already "11" do nothing.
      if(!this.page.orderCode.equals("11")) {
         CommonUtil.sendEvent("search", "search_sort_lat", "search_sort_latest");
         this.page.logTag = this.page.sectionLatest;
         this.page.orderCode = "11";
         this.page.loadBellTaskFor(this.page.logTag);
         this.page.songAdapter = null;
         this.page.clearList();
         this.page.pageNo = 1;
         this.page.loadBellTask("Order");
      }

   }
}
