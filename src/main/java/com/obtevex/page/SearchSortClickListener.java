/*
 * Switches search results to accuracy order. It acts only when orderCode is not already empty, so
 * a repeat click reloads nothing; otherwise it drops the adapter, clears the list and reloads from
 * page 1.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class SearchSortClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchSortClickListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		if (!this.page.orderCode.equals("")) {
			CommonUtil.sendEvent("search", "search_sort_acc", "search_sort_accuracy");
			this.page.logTag = this.page.sectionCorrect;
			this.page.orderCode = "";
			this.page.loadBellTaskFor(this.page.logTag);
			this.page.songAdapter = null;
			this.page.clearList();
			this.page.pageNo = 1;
			this.page.loadBellTask("Order");
		}
	}
}
