/*
 * Refreshes ringtone info for the given ring type between showing and hiding the page's loading
 * indicator.
 */
package com.obtevex.page;

class LoadSongRunnable implements Runnable {

	final MyMusicPage page;
	private final String ringType;

	LoadSongRunnable(MyMusicPage page, String ringType) {
		this.page = page;
		this.ringType = ringType;
	}

	public void run() {
		this.page.showLoading();
		this.page.refreshRingtoneInfo(this.ringType);
		this.page.hideLoading();
	}
}
