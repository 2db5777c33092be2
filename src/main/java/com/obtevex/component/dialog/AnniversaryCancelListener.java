/*
 * Nothing is saved or requested when the anniversary picker is cancelled through this listener.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.NegativeListener;

/**
 * Cancel does nothing beyond the dismissal done by the dialog.
 */
class AnniversaryCancelListener implements NegativeListener {
	final DialogHelper helper;

	AnniversaryCancelListener(DialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onNegative() {
	}
}
