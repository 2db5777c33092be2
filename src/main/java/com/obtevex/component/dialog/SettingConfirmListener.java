package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 0 (ring and bell): sets the ring, then downloads the bell.
 */
class SettingConfirmListener implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	SettingConfirmListener(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		if (ConfirmListener.runsSteps(page)) {
			page.loadBellFromUrl(null);
		} else {
			page.requestRingSetting();
		}
	}
}
