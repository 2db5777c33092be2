package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

/**
 * Caps the keyword view width to the space the button and padding leave free.
 */
class SearchLayoutHandler extends Handler {

	final SearchPage page;

	SearchLayoutHandler(SearchPage page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		int horizontalPadding = this.page.containerView.getPaddingLeft() + this.page.containerView.getPaddingRight();
		// Example: width 720, button 120, padding 20+20 gives a maximum of 560.
		this.page.keywordView.setMaxWidth(this.page.containerView.getWidth() - this.page.buttonView.getWidth() - horizontalPadding);
	}
}
