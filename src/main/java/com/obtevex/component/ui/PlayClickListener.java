/*
 * Forwards play-button clicks to playMusic with start position 5, the arg1 value
 * PlayerMessageHandler takes as the cue to start playback once prepared.
 */
package com.obtevex.component.ui;

import android.view.View;

import com.obtevex.util.Logger;

class PlayClickListener
	implements android.view.View.OnClickListener
{
	final MusicPlayerView playerView;

	PlayClickListener(MusicPlayerView view)
	{
		playerView = view;
	}

	@Override
	public void onClick(View view)
	{
		Logger.log(1, playerView.logTag, "PlayerLog : 플레이 버튼 클릭 playMusic()");
		playerView.playMusic(5, 0);
	}
}
