/*
 * Hides a guide panel's loading spinner; GuideListView.hideLoading posts it to the UI thread.
 */
package com.obtevex.page;

import android.view.View;

class HideLoadingRunnable implements Runnable {
	HideLoadingRunnable(GuideListView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(View.GONE);
	}

	final GuideListView view;
}
