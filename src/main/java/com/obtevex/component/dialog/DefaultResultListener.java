/*
 * Nothing is requested or stored, so the page stays where it was when the dialog closes.
 */
package com.obtevex.component.dialog;

import com.obtevex.component.contact.PositiveListener;

/**
 * Result id 50: the button only closes the dialog.
 */
class DefaultResultListener implements PositiveListener {
	final DialogHelper helper;

	DefaultResultListener(DialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPositive() {
	}
}
