/*
 * Finishes the loading page after the user confirms the dialog through its positive button.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class LoadingFinishCallbackThree implements PositiveListener {
	LoadingFinishCallbackThree(LoadingPage page) {
		this.page = page;
	}

	public void onPositive() {
		this.page.finish();
	}

	final LoadingPage page;
}
