/*
 * Finishes the loading page when its dialog is cancelled, for example by the back key.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class LoadingCancelFinishListener implements DialogInterface.OnCancelListener {
	final LoadingPage page;
	
	LoadingCancelFinishListener(LoadingPage page) {
		this.page = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		page.finish();
	}
}
