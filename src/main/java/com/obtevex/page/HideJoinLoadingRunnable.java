/*
 * Sets the JoinView's loadingView to GONE, which also removes it from layout, unlike INVISIBLE.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Hides the loading indicator; it must run on the UI thread.
 */
class HideJoinLoadingRunnable implements Runnable {

	final JoinView view;

	HideJoinLoadingRunnable(JoinView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(View.GONE);
	}
}
