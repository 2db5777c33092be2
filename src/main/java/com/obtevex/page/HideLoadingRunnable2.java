package com.obtevex.page;

import android.view.View;

/**
 * Hides the loading indicator; it must run on the UI thread.
 */
class HideLoadingRunnable2 implements Runnable {

	final JoinView view;

	HideLoadingRunnable2(JoinView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(View.GONE);
	}
}
