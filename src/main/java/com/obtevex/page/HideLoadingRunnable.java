package com.obtevex.page;

/**
 * 8 is View.GONE.
 */
class HideLoadingRunnable implements Runnable {
	HideLoadingRunnable(GuideListView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadingView.setVisibility(8);
	}

	final GuideListView view;
}
