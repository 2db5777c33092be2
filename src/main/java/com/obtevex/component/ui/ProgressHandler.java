/*
 * Polls the shared player to drive the progress bar and elapsed-time text, re-posting itself after
 * 100 or 150 ms while playback is live. States 6, 5, 0 and -1 end the loop with a full reset. A
 * player that is neither playing nor in state 2 ends the loop without a reset.
 */
package com.obtevex.component.ui;

import android.os.Handler;
import android.os.Message;

import com.obtevex.component.dialog.PlayerState;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class ProgressHandler extends Handler
{

	final MusicPlayerView playerView;

	ProgressHandler(MusicPlayerView view)
	{
		playerView = view;
	}

	@Override
	public void handleMessage(Message message)
	{
		Logger.log(1, playerView.logTag, "PlayerLog : 프로그래스바 핸들러 호출 ");
		if (MusicPlayerView.player == null)
			return;
		int state = PlayerState.getState();
		if (state == 6 || state == 5 || state == 0 || state == -1)
		{
			Logger.log(1, playerView.logTag, "PlayerLog : 플레이어 완료 / 화면 리셋 ");
			playerView.resetLayout();
			playerView.loadingView.hide();
			return;
		}
		// Returning here stops the loop. startPlayer and pausePlayer restart it by sending message
		// 0.
		if (!MusicPlayerView.player.isPlaying() && state != 2)
			return;
		int position = MusicPlayerView.player.getCurrentPosition();
		Logger.log(1, playerView.logTag, (new StringBuilder()).append("PlayerLog : 재생 위치(1) -> ").append(position).toString());
		if (playerView.progressBar != null && playerView.progressBar.getMax() <= 0)
		{
			int duration = MusicPlayerView.player.getDuration();
			playerView.progressBar.setMax(duration);
			playerView.durationText.setText(CommonUtil.formatDuration(duration));
			Logger.log(1, playerView.logTag, (new StringBuilder()).append("PlayerLog : 총 재생 시간  -> ").append(duration).toString());
		}
		if (position >= 0)
		{
			// The first position past the saved one while the loading view is shown means audio
			// has started, so the pause icon is set and the loading view is hidden.
			if (position > playerView.currentPosition && LoadingView.getCurrentLoadingMode() == LoadingView.MODE_SHOWN)
			{
				playerView.showPauseButton();
				playerView.loadingView.hide();
			}
			playerView.currentPosition = position;
			if (playerView.progressBar != null)
				playerView.progressBar.setProgress(position);
			playerView.currentTimeText.setText(CommonUtil.formatDuration(position));
		}
		long delay;
		// The delay depends on the sub-second part of the position. For example, 1700 leaves 700,
		// which is over 500, so the delay is 150 ms; 1200 leaves 200, so the delay is 100 ms.
		if (position % 1000 > 500L)
			delay = 150L;
		else
			delay = 100L;
		sendEmptyMessageDelayed(0, delay);
	}
}
