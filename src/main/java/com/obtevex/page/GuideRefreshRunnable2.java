package com.obtevex.page;

/**
 * Runs the same steps as RequestBellRunnable, but for the mp3 tab's list.
 */
class GuideRefreshRunnable2 implements Runnable {
	GuideRefreshRunnable2(GuidePage page) {
		this.page = page;
	}

	public void run() {
		this.page.mp3List.setGroupClickListener(this.page.mp3Listener);
		this.page.mp3List.showAdapter(this.page.dataSource);
		this.page.mp3List.hideLoading();
	}

	final GuidePage page;
}
