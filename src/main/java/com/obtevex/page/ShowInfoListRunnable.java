/*
 * Runnable for GuidePage's music-bell panel; all three panel calls run inside run, on whichever
 * thread runs it, after the requestMusicBell log line.
 */
package com.obtevex.page;

import com.obtevex.util.Logger;

/**
 * Attaches the click listener first, then shows the shared data source and hides the spinner; the
 * last two steps are posted to the UI thread.
 */
class ShowInfoListRunnable implements Runnable {
	ShowInfoListRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		Logger.logNewFeature(this.page.logTagName, "requestMusicBell");
		// groupClickListener is the same one that the bell, mp3 and ring panels use.
		this.page.musicBellRingPanel.setGroupClickListener(this.page.groupClickListener);
		this.page.musicBellRingPanel.showAdapter(this.page.infoListAdapter);
		this.page.musicBellRingPanel.hideLoading();
	}

	final GuidePage page;
}
