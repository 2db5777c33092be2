/*
 * Overrides nextStep to send requestPlayAction with an empty value, where the anniversary dialog
 * sends a yyyyMMdd date.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 5: sets the basic ring, which takes no extra value.
 */
class FilterConfirmListener extends ConfirmListener {

	FilterConfirmListener(DialogHelper helper, AdapterPage page) {
		super(helper, page);
	}

	@Override
	void nextStep() {
		page.requestPlayAction("");
	}
}
