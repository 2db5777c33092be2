/*
 * Shows feelingInfoLayout in place of feelingNoMemLayout and fills in the ringtone title and
 * artist.
 */
package com.obtevex.page;

import android.view.View;

class ShowTitleRunnable implements Runnable {

	final MyMusicPage page;

	ShowTitleRunnable(MyMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.feelingInfoLayout.setVisibility(View.VISIBLE);
		this.page.feelingNoMemLayout.setVisibility(View.GONE);
		this.page.feelingTitle.setText(this.page.ringtoneTitle);
		// An empty artist string hides the artist view instead of showing blank text.
		if ("".equals(this.page.ringtoneArtist)) {
			this.page.feelingArtist.setVisibility(View.GONE);
		} else {
			this.page.feelingArtist.setText(this.page.ringtoneArtist);
		}

	}
}
