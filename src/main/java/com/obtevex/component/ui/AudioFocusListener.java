/*
 * Pauses the shared player when audio focus is lost (AudioManager reports loss with the negative
 * codes), but only if a player is attached and PlayerState reads 2; other codes do nothing.
 */
package com.obtevex.component.ui;

import android.media.AudioManager;

import com.obtevex.component.dialog.PlayerState;

class AudioFocusListener
	implements AudioManager.OnAudioFocusChangeListener
{

	final MusicPlayerView playerView;

	AudioFocusListener(MusicPlayerView view)
	{
		playerView = view;
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		switch (focusChange)
		{
			case -3: 
			case -2: 
			case -1: 
				if (MusicPlayerView.player != null)
				{
					if (PlayerState.getState() == 2)
						playerView.pausePlayer();
				}
				break;

			case 0: // '\0'
				break;
		}
	}
}
