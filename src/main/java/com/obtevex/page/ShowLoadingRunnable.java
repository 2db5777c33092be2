package com.obtevex.page;

import android.view.View;

/**
 * Shows the spinner in place of the list.
 */
class ShowLoadingRunnable implements Runnable {
	ShowLoadingRunnable(GuideListView view) {
		this.view = view;
	}

	public void run() {
		this.view.list.setVisibility(View.GONE);
		this.view.loadingView.setVisibility(View.VISIBLE);
	}

	final GuideListView view;
}
