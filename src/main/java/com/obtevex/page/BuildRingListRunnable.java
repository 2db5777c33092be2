/*
 * Runnable that calls buildRingList on its GuidePage each time it runs.
 */
package com.obtevex.page;

/**
 * Posts the guide content display.
 */
class BuildRingListRunnable implements Runnable {
	BuildRingListRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.buildRingList();
	}

	final GuidePage page;
}
