/*
 * Runs the page's search when the search action view is clicked; all of the work happens in
 * doSearch.
 */
package com.obtevex.page;

import android.view.View;

class SearchActionClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchActionClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.doSearch();
	}
}
