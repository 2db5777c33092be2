/*
 * Runnable that calls buildInfoList on its GuidePage each time it runs.
 */
package com.obtevex.page;

/**
 * Refreshes the guide list.
 */
class BuildInfoListRunnable implements Runnable {
	BuildInfoListRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.buildInfoList();
	}

	final GuidePage page;
}
