package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 3 (MP3 purchase): buys the MP3.
 */
class BuyConfirmListener implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	BuyConfirmListener(DialogHelper helper, AdapterPage page) {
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
