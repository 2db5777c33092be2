/*
 * Positive-button handler whose onPositive is empty; the DialogHelper passed in is stored but
 * never read by this class.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;

/**
 * The button of showMessage only closes the dialog.
 */
class MessageConfirmListener implements PositiveListener {
	final DialogHelper helper;

	MessageConfirmListener(DialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPositive() {
	}
}
