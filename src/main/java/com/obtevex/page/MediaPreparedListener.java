/*
 * Once the shared player finishes preparing, starts it and has the bell adapter update the playing
 * row's state.
 */
package com.obtevex.page;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final MyMusicPage page;

	MediaPreparedListener(MyMusicPage page) {
		this.page = page;
	}

	public void onPrepared(MediaPlayer mp) {
		this.page.player.start();
		this.page.bellAdapter.requestPlay(this.page.player, this.page.playingPosition);
	}
}
