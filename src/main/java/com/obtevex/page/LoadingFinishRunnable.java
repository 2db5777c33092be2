/*
 * Finishes the loading screen from whichever thread or handler runs it.
 */
package com.obtevex.page;

class LoadingFinishRunnable implements Runnable {
	LoadingFinishRunnable(LoadingPage page) {
		this.page = page;
	}

	public void run() {
		this.page.finish();
	}

	final LoadingPage page;
}
