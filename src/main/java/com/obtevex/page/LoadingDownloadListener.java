/*
 * Positive-button handler on LoadingPage whose only action is openStoreUpdate, the counterpart of
 * LoadingConfirmListener's launchOldLiveUpdate.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

/**
 * "다운로드" in the optional update dialog: opens the store for the update.
 */
class LoadingDownloadListener implements PositiveListener {
	final LoadingPage page;

	LoadingDownloadListener(LoadingPage page) {
		this.page = page;
	}

	@Override
	public void onPositive() {
		page.openStoreUpdate();
	}
}
