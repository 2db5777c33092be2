package com.obtevex.page;

import android.view.View;

/**
 * Shows the loading indicator; it must run on the UI thread.
 */
class ShowLoadingRunnable2 implements Runnable {

	final JoinView view;

	ShowLoadingRunnable2(JoinView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(View.VISIBLE);
	}
}
