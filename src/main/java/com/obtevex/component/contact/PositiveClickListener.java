/*
 * Handles a positive-button click by dismissing the builder's dialog first, then calling the
 * PositiveListener, so the callback runs with the dialog already closed.
 */
package com.obtevex.component.contact;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	private final PositiveListener positiveListener;
	final CustomDialogBuilder dialog;
	
	PositiveClickListener(CustomDialogBuilder dialog, PositiveListener positiveListener) {
		this.dialog = dialog;
		this.positiveListener = positiveListener;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		this.positiveListener.onPositive();
	}
}
