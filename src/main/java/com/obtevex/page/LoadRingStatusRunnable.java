/*
 * Runnable whose run calls loadRingStatus on the MonthlyFreeJoinPage it was built with.
 */
package com.obtevex.page;

/**
 * Runs the page refresh, for example when posted to the UI thread.
 */
class LoadRingStatusRunnable implements Runnable {

	final MonthlyFreeJoinPage page;

	LoadRingStatusRunnable(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void run() {
		this.page.loadRingStatus();
	}
}
