/*
 * Second OnCancelListener with the same body as PopupImageCancelListener; a dismiss that is not a
 * cancel leaves the activity open.
 */
package com.obtevex.page;

import android.content.DialogInterface;

/**
 * Cancelling the popup dialog also finishes the popup activity.
 */
class PopupTextCancelListener implements DialogInterface.OnCancelListener {

	final PopupPage page;

	PopupTextCancelListener(PopupPage page) {
		this.page = page;
	}

	public void onCancel(DialogInterface dialog) {
		this.page.finish();
	}
}
