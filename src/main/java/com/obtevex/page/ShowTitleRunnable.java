package com.obtevex.page;

class ShowTitleRunnable implements Runnable {

	final MyMusicPage page;

	ShowTitleRunnable(MyMusicPage page) {
		this.page = page;
	}

	/**
	 * Shows the title panel and hides the no-member panel.
	 */
	public void run() {
		this.page.feelingInfoLayout.setVisibility(0);
		this.page.feelingNoMemLayout.setVisibility(8);
		this.page.feelingTitle.setText(this.page.ringtoneTitle);
		// An empty artist hides the artist view; otherwise the artist text replaces the shown
		// value.
		if ("".equals(this.page.ringtoneArtist)) {
			this.page.feelingArtist.setVisibility(8);
		} else {
			this.page.feelingArtist.setText(this.page.ringtoneArtist);
		}

	}
}
