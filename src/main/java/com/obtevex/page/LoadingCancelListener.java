/*
 * Closes the loading page whenever the dialog it is attached to is cancelled.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingPage page;
	
	LoadingCancelListener(LoadingPage page) {
		this.page = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		page.finish();
	}
}
