/*
 * Debounces autocomplete: a delayed message carries the text typed at send time, and autocomplete
 * starts only if the search box still holds exactly that text.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

class SearchDelayHandler extends Handler {

	final SearchPage page;

	SearchDelayHandler(SearchPage page) {
		this.page = page;
		}

	@Override
	public void handleMessage(Message msg) {

		String keyword = (String) msg.obj;
		String searchString = page.searchEdit.getText().toString();

		if (keyword.equals(searchString)) {
			page.currentQuery = searchString;
			page.startAutocomplete();
		}

	}

}
