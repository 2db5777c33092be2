/*
 * Reloads the request page's data between showing and hiding its loading indicator.
 */
package com.obtevex.page;

class ReqMusicRefreshRunnable implements Runnable {

	final ReqMusicPage page;

	ReqMusicRefreshRunnable(ReqMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.showLoading();
		this.page.loadBellAndRing();
		this.page.hideLoading();
	}
}
