package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 4, which despite the name is the MP3 download confirm: buys the MP3.
 */
class GiftConfirmListener implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	GiftConfirmListener(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		if (ConfirmListener.runsSteps(page)) {
			page.loadBellFromUrl(null);
		} else {
			page.requestCancelBell();
		}
	}
}
