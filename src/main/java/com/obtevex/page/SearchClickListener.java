/*
 * Search button handler: logs a search event, marks the search button selected and opens the
 * search page for a result with request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

class SearchClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	SearchClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		CommonUtil.sendEvent("search", "search", "search");
		this.page.searchButton.setSelected(true);
		Intent intent = new Intent(this.page, SearchPage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
