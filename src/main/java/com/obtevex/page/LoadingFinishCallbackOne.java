/*
 * Ends the loading activity when the positive button of its dialog is pressed.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class LoadingFinishCallbackOne implements PositiveListener {
	LoadingFinishCallbackOne(LoadingPage page) {
		this.page = page;
	}

	public void onPositive() {
		this.page.finish();
	}

	final LoadingPage page;
}
