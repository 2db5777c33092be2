/*
 * Positive-button handler on LoadingPage that calls launchOldLiveUpdate and does nothing else when
 * pressed.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

/**
 * "확인" in the forced update dialog: starts the live update.
 */
class LoadingConfirmListener implements PositiveListener {
	final LoadingPage page;

	LoadingConfirmListener(LoadingPage page) {
		this.page = page;
	}

	@Override
	public void onPositive() {
		page.launchOldLiveUpdate();
	}
}
