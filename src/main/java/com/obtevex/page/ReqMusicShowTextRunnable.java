/*
 * Puts the requested song text into the guide text and reveals the send button.
 */
package com.obtevex.page;

import android.view.View;

class ReqMusicShowTextRunnable implements Runnable {

	final ReqMusicPage page;

	ReqMusicShowTextRunnable(ReqMusicPage page) {
		this.page = page;
	}

	public void run() {
		this.page.guideText.setText(this.page.requestedSong);
		this.page.sendButton.setVisibility(View.VISIBLE);
	}
}
