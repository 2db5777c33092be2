/*
 * Overrides nextStep with the same requestCancelBell call as BuyConfirmListener, so dialogs 3 and
 * 4 end the same way.
 */
package com.obtevex.component.dialog;

import com.obtevex.page.AdapterPage;

/**
 * Confirm button of dialog 4, which despite the name is the MP3 download confirm: buys the MP3.
 */
class GiftConfirmListener extends ConfirmListener {

	GiftConfirmListener(DialogHelper helper, AdapterPage page) {
		super(helper, page);
	}

	@Override
	void nextStep() {
		page.requestCancelBell();
	}
}
