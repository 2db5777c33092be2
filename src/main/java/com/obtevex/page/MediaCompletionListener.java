/*
 * When playback ends, resets the shared player and has the bell adapter update and clear the row
 * at playingPosition.
 */
package com.obtevex.page;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final MyMusicPage page;

	MediaCompletionListener(MyMusicPage page) {
		this.page = page;
	}

	public void onCompletion(MediaPlayer mp) {
		this.page.player.reset();
		this.page.bellAdapter.requestPlay(this.page.player, this.page.playingPosition);
		this.page.bellAdapter.resetSelection(this.page.playingPosition);
	}
}
