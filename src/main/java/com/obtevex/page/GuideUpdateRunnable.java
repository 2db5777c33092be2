package com.obtevex.page;

/**
 * Refreshes the guide list.
 */
class GuideUpdateRunnable implements Runnable {
	GuideUpdateRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.buildInfoList();
	}

	final GuidePage page;
}
