package com.obtevex.page;

/**
 * Starts loading the bell data.
 */
class GuideBellLoadRunnable implements Runnable {
	GuideBellLoadRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.loadBellData();
	}

	final GuidePage page;
}
