/*
 * Stops playback only on a permanent loss of audio focus (focus change -1, AUDIOFOCUS_LOSS) and
 * has the bell adapter update the playing row; any other focus change is ignored.
 */
package com.obtevex.page;

import android.media.AudioManager;

import com.obtevex.component.dialog.MediaPlayerWrapper;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final MyMusicPage page;

	AudioFocusListener(MyMusicPage page) {
		this.page = page;
	}

	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case -1:
				// Only acts when a player exists and the wrapper reports state 2; otherwise
				// nothing is stopped.
				if (this.page.player != null && MediaPlayerWrapper.getState() == 2) {
					this.page.player.stop();
					this.page.bellAdapter.requestPlay(this.page.player, this.page.playingPosition);
					this.page.bellAdapter.resetSelection(this.page.playingPosition);
				}

				return;
			default:
		}
	}
}
