/*
 * Once the player is prepared, seeks to the view's currentPosition if it is above 0. It then posts
 * what 0 with startPosition as arg1 to playerHandler, where PlayerMessageHandler sets the duration
 * and may start playback.
 */
package com.obtevex.component.ui;

import android.os.Message;

import wseemann.media.FFmpegMediaPlayer;

import com.obtevex.util.Logger;

class PreparedListener
	implements FFmpegMediaPlayer.OnPreparedListener
{

	final MusicPlayerView playerView;

	PreparedListener(MusicPlayerView view)
	{
		playerView = view;
	}

	@Override
	public void onPrepared(FFmpegMediaPlayer player)
	{
		Logger.log(1, playerView.logTag, "PlayerLog : 2-1. onPrepared() 호출 ");
		if (playerView.currentPosition > 0)
		{
			Logger.log(1, playerView.logTag, (new StringBuilder()).append("PlayerLog : ").append(playerView.currentPosition).append(" 위치로 이동").toString());
			player.seekTo(playerView.currentPosition);
		}
		Message message = new Message();
		message.what = 0;
		message.arg1 = playerView.startPosition;
		playerView.playerHandler.sendMessage(message);
	}
}
