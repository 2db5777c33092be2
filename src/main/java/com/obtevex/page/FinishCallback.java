package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

/**
 * Closes the page on confirmation once the terms were accepted.
 */
class FinishCallback implements PositiveListener {

	final MonthlyFreeJoinPage page;

	FinishCallback(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onPositive() {
		if (this.page.termsAccepted) {
			this.page.finish();
		}
	}
}
