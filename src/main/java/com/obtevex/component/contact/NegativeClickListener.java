/*
 * Handles a negative-button click by dismissing the builder's dialog first, then calling the
 * NegativeListener, so the callback runs with the dialog already closed.
 */
package com.obtevex.component.contact;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	private final NegativeListener negativeListener;
	final CustomDialogBuilder dialog;
	
	NegativeClickListener(CustomDialogBuilder dialog, NegativeListener negativeListener) {
		this.dialog = dialog;
		this.negativeListener = negativeListener;
	}
	
	public void onClick(View view) {
		this.dialog.dismiss();
		this.negativeListener.onNegative();
	}
}
