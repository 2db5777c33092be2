/*
 * Shows the soft keyboard for the search box whenever any message arrives, whatever its content.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

class ShowKeyboardHandler extends Handler {
	final SearchPage page;

	ShowKeyboardHandler(SearchPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {

		page.inputManager.showSoftInput(page.searchEdit, 0);

	}
}
