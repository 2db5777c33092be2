/*
 * Defers building the guide page's music list to whichever thread runs it.
 */
package com.obtevex.page;

class GuideBellLoadRunnable implements Runnable {
	GuideBellLoadRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.buildMusicList();
	}

	final GuidePage page;
}
