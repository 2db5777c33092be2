/*
 * Makes the search field's cursor visible when the field is tapped.
 */
package com.obtevex.page;

import android.view.View;

class SearchCursorClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchCursorClickListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.searchEdit.setCursorVisible(true);
	}
}
