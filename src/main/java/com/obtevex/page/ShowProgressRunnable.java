package com.obtevex.page;

/**
 * Hides the info panel and shows the no-member panel instead.
 */
class ShowProgressRunnable implements Runnable {

	final MyMusicPage page;

	ShowProgressRunnable(MyMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.feelingInfoLayout.setVisibility(8);
		this.page.feelingNoMemLayout.setVisibility(0);
	}
}
