/*
 * When playback finishes, logs the event and resets the view through resetLayout, which also
 * releases the shared player, then hides the loading view if one was set.
 */
package com.obtevex.component.ui;

import wseemann.media.FFmpegMediaPlayer;

import com.obtevex.util.Logger;

class CompletionListener
	implements FFmpegMediaPlayer.OnCompletionListener
{

	final MusicPlayerView playerView;

	CompletionListener(MusicPlayerView playerView)
	{
		this.playerView = playerView;
	}

	@Override
	public void onCompletion(FFmpegMediaPlayer player)
	{
		Logger.logNewFeature(this.playerView.logTag, "OnCompletionListener.onCompletion");
		this.playerView.resetLayout();
		if (this.playerView.loadingView != null)
			this.playerView.loadingView.hide();
	}
}
