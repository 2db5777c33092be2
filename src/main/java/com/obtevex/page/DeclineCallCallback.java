/*
 * Empty NegativeListener for MonthlyFreeJoinPage; construction only stores the page, and
 * onNegative leaves everything as it was.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Negative button handler that does nothing, so the dialog just closes.
 */
class DeclineCallCallback implements NegativeListener {

	final MonthlyFreeJoinPage page;

	DeclineCallCallback(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onNegative() {
	}
}
