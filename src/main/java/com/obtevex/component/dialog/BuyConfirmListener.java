/*
 * After dialog 3 is confirmed, pages outside the step flow go on with requestCancelBell.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 3 (MP3 purchase): buys the MP3.
 */
class BuyConfirmListener extends ConfirmListener {

	BuyConfirmListener(DialogHelper helper, AdapterPage page) {
		super(helper, page);
	}

	@Override
	void nextStep() {
		page.requestCancelBell();
	}
}
