/*
 * Runnable for MyMusicPage that swaps two layouts: GONE drops the info layout from the layout
 * pass, VISIBLE shows the no-member one.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Hides the info panel and shows the no-member panel instead.
 */
class ShowFeelingNoMemberRunnable implements Runnable {

	final MyMusicPage page;

	ShowFeelingNoMemberRunnable(MyMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.feelingInfoLayout.setVisibility(View.GONE);
		this.page.feelingNoMemLayout.setVisibility(View.VISIBLE);
	}
}
