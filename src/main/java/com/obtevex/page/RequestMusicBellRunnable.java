package com.obtevex.page;

import com.obtevex.util.Logger;

/**
 * Attaches the click listener first, then shows the shared data source and hides the spinner; the
 * last two steps are posted to the UI thread.
 */
class RequestMusicBellRunnable implements Runnable {
	RequestMusicBellRunnable(GuidePage page) {
		this.page = page;
	}

	public void run() {
		Logger.logNewFeature(this.page.tag, "requestMusicBell");
		this.page.musicBellRingList.setGroupClickListener(this.page.musicBellRingListener);
		this.page.musicBellRingList.showAdapter(this.page.dataSource);
		this.page.musicBellRingList.hideLoading();
	}

	final GuidePage page;
}
