/*
 * Counterpart of HideJoinLoadingRunnable that turns the same loadingView of the JoinView back to
 * VISIBLE.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Shows the loading indicator; it must run on the UI thread.
 */
class ShowJoinLoadingRunnable implements Runnable {

	final JoinView view;

	ShowJoinLoadingRunnable(JoinView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(View.VISIBLE);
	}
}
