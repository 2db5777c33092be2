/*
 * Ends the loading screen when its dialog is cancelled, for instance by the back key or an outside
 * tap.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class LoadingCancelFinishListenerOne implements DialogInterface.OnCancelListener {
	LoadingCancelFinishListenerOne(LoadingPage page) {
		this.page = page;
	}

	public void onCancel(DialogInterface dialog) {
		this.page.finish();
	}

	final LoadingPage page;
}
