/*
 * Switches results to popularity order (code "21"), logs an analytics event and reloads from page
 * 1. A click while that order is already active does nothing.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class SearchSortPopularityClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchSortPopularityClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		if (!page.orderCode.equals("21")) {
			CommonUtil.sendEvent("search", "search_sort_Pop","search_sort_Popularity");
			page.logTag = page.sectionPopular;
			page.orderCode = "21";
			page.loadBellTaskFor(page.logTag);
			page.songAdapter = null;
			page.clearList();
			page.pageNo = 1;
			page.loadBellTask("Order");
		}
	}

}
