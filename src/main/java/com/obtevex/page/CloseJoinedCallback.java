/*
 * Another empty NegativeListener for MonthlyFreeJoinPage; its page field is set once by the
 * constructor and otherwise untouched.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Negative button handler that does nothing, so the dialog just closes.
 */
class CloseJoinedCallback implements NegativeListener {

	final MonthlyFreeJoinPage page;

	CloseJoinedCallback(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onNegative() {
	}
}
