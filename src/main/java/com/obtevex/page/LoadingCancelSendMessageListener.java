/*
 * On dialog cancel, posts message 6 so the loading page's handler runs sendBackKey on the
 * handler's own thread.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class LoadingCancelSendMessageListener implements DialogInterface.OnCancelListener {
	LoadingCancelSendMessageListener(LoadingPage page) {
		this.page = page;
	}

	public void onCancel(DialogInterface dialog) {
		this.page.handler.sendEmptyMessage(6);
	}

	final LoadingPage page;
}
