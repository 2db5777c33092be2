package com.obtevex.page;

/**
 * Shows the spinner in place of the list: 8 is View.GONE and 0 is View.VISIBLE.
 */
class ShowLoadingRunnable implements Runnable {
	ShowLoadingRunnable(GuideListView view) {
		this.view = view;
	}

	public void run() {
		this.view.list.setVisibility(8);
		this.view.loadingView.setVisibility(0);
	}

	final GuideListView view;
}
