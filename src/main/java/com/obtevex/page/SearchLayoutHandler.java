/*
 * On any message, caps the keyword text's width to what the result layout leaves beside the result
 * text; e.g. 720 wide, result 200, padding 20+20 gives 480.
 */
package com.obtevex.page;

import android.os.Handler;
import android.os.Message;

class SearchLayoutHandler extends Handler {

	final SearchPage page;

	SearchLayoutHandler(SearchPage page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		int horizontalPadding = this.page.resultLayout.getPaddingLeft() + this.page.resultLayout.getPaddingRight();
		this.page.keywordText.setMaxWidth(this.page.resultLayout.getWidth() - this.page.resultText.getWidth() - horizontalPadding);
	}
}
