package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 5: sets the basic ring, which takes no extra value.
 */
class FilterConfirmListener implements PositiveListener {
	final DialogHelper helper;
	private final AdapterPage page;

	FilterConfirmListener(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onPositive() {
		if (ConfirmListener.runsSteps(page)) {
			page.loadBellFromUrl(null);
		} else {
			page.requestPlayAction("");
		}
	}
}
