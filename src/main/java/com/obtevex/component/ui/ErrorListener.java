/*
 * Turns a player error into a toast, then resets the view, hides the loading view and logs the
 * same text at level 1.
 */
package com.obtevex.component.ui;

import wseemann.media.FFmpegMediaPlayer;

import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class ErrorListener
	implements FFmpegMediaPlayer.OnErrorListener
{

	final MusicPlayerView playerView;

	ErrorListener(MusicPlayerView playerView)
	{
		this.playerView = playerView;
	}

	@Override
	public boolean onError(FFmpegMediaPlayer player, int what, int extra)
	{
		String message;
		// Codes 1, 100 and 200 get fixed texts that carry only the code. Any other code gets a
		// text built from both values, so what -38 with extra 0 ends in "(-38, 0)".
		switch (what)
		{
			case 1: // '\001'
				message = "\uBBF8\uB514\uC5B4 \uD50C\uB808\uC774\uC5B4 \uC624\uB958(1)";
				break;

			case 100: // 'd'
				message = "\uBBF8\uB514\uC5B4 \uD50C\uB808\uC774\uC5B4 \uC624\uB958(100)";
				break;

			case 200: // '\310'
				message = "\uBBF8\uB514\uC5B4 \uD50C\uB808\uC774\uC5B4 \uC624\uB958(200)";
				break;

			default:
				message = (new StringBuilder("\uBBF8\uB514\uC5B4 \uD50C\uB808\uC774\uC5B4 \uC624\uB958(")).append(what).append(", ").append(extra).append(")").toString();
				break;
		}
		CommonUtil.showToast(playerView.context, message, "");
		playerView.resetLayout();
		// There is no null check here, unlike CompletionListener, so setLoadingView must be called
		// before playback can fail.
		playerView.loadingView.hide();
		Logger.log(1, playerView.logTag, message);
		return false;
	}
}
