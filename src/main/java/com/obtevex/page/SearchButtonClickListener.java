/*
 * Search button on the join page that calls the page's sendBackKey.
 */
package com.obtevex.page;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

	final MonthlyFreeJoinPage page;

	SearchButtonClickListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.sendBackKey();
	}
}
