package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

/**
 * Negative button handler that does nothing, so the dialog just closes.
 */
class EmptyDialogCallback2 implements NegativeListener {

	final MonthlyFreeJoinPage page;

	EmptyDialogCallback2(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onNegative() {
	}
}
