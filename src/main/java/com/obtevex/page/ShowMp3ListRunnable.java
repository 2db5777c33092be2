/*
 * Runnable for GuidePage's mp3 panel: sets the shared group click listener, shows musicListAdapter
 * and hides loading, with no log line.
 */
package com.obtevex.page;

/**
 * Runs the same steps as ShowBellListRunnable, but for the mp3 tab's list.
 */
class ShowMp3ListRunnable implements Runnable {
	ShowMp3ListRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.mp3Panel.setGroupClickListener(this.page.groupClickListener);
		this.page.mp3Panel.showAdapter(this.page.musicListAdapter);
		this.page.mp3Panel.hideLoading();
	}

	final GuidePage page;
}
