/*
 * Negative-button handler that runs the page's launchOldLiveUpdate, like the cancel-retry
 * listener.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class LoadingReloadListener implements NegativeListener {
	final LoadingPage page;
	
	LoadingReloadListener(LoadingPage page) {
		this.page = page;
	}

	@Override
	public void onNegative() {
		page.launchOldLiveUpdate();
	}
}
