package com.obtevex.page;

import android.view.View;

/**
 * Hides the info panel and shows the no-member panel instead.
 */
class ShowProgressRunnable implements Runnable {

	final MyMusicPage page;

	ShowProgressRunnable(MyMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.feelingInfoLayout.setVisibility(View.GONE);
		this.page.feelingNoMemLayout.setVisibility(View.VISIBLE);
	}
}
