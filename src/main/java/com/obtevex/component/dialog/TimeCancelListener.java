/*
 * Negative-button handler with an empty onNegative; the DialogHelper passed in is kept but not
 * used by it.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.NegativeListener;

/**
 * Cancel does nothing beyond the dismissal done by the dialog.
 */
class TimeCancelListener implements NegativeListener {
	final DialogHelper helper;

	TimeCancelListener(DialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onNegative() {
	}
}
