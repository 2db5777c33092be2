/*
 * Empty NegativeListener for MonthlyFreeJoinPage; the page reference is stored in the constructor
 * but never read by this class.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Negative button handler that does nothing, so the dialog just closes.
 */
class CancelInputCallback implements NegativeListener {

	final MonthlyFreeJoinPage page;

	CancelInputCallback(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onNegative() {
	}
}
