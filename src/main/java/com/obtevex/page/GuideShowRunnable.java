package com.obtevex.page;

/**
 * Posts the guide content display.
 */
class GuideShowRunnable implements Runnable {
	GuideShowRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.buildRingList();
	}

	final GuidePage page;
}
