/*
 * On dialog cancel, runs the page's launchOldLiveUpdate instead of closing the page.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class LoadingCancelRetryListener implements DialogInterface.OnCancelListener {

	final LoadingPage page;

    LoadingCancelRetryListener(LoadingPage page) {
        this.page = page;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		page.launchOldLiveUpdate();
	}

}
