/*
 * Handles playback outcome messages for MusicPlayerView. What 0 means the player is prepared: it
 * fills in the duration and may start playback, unless the home-key flag asks for release instead.
 * Codes 1, 2, 3 and 4 are failure paths. Each resets the view, reports the problem and hides the
 * loading view.
 */
package com.obtevex.component.ui;

import android.os.Handler;
import android.os.Message;

import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;

class PlayerMessageHandler extends Handler
{
	final MusicPlayerView playerView;

	PlayerMessageHandler(final MusicPlayerView playerView)
	{
		this.playerView = playerView;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 2: // '\002'
				playerView.resetLayout2();
				// The TypedEntry's code picks the reaction: 1 checks the network, 4 shows a notice
				// dialog for values starting with DA-9 and a toast otherwise, 3 shows a toast, and
				// 10 returns to the top page. These casts need the view's context to be an
				// AdapterPage.
				TypedEntry entry = (TypedEntry) message.obj;
				if (entry.getCode() == 1)
				{
					((AdapterPage) playerView.context).checkNetworkState();
				}
				else if (entry.getCode() == 4)
				{
					if (entry.getValue().length() > 0 && entry.getValue().startsWith("DA-9"))
						((AdapterPage) playerView.context).showNoticeDialog(entry.getValue(), entry.getName());
					else
						CommonUtil.showToast(playerView.context, entry.getName(), entry.getValue());
				}
				else if (entry.getCode() == 3)
				{
					CommonUtil.showToast(playerView.context, entry.getName(), entry.getValue());
				}
				else if (entry.getCode() == 10)
					((AdapterPage) playerView.context).returnToTopPage();
				playerView.loadingView.hide();
				break;
				case 0: // '\0'
				Logger.log(1, playerView.logTag, "PlayerLog : STREAMING_SUCCESS 플레이어 시작 준비");
				if (MusicPlayerView.player == null)
					Logger.log(1, playerView.logTag, "PlayerLog : _mPlayer NULL");
				if (MusicPlayerView.player != null && !playerView.pressHomeKey)
				{
					Logger.log(1, playerView.logTag, "PlayerLog : 총 재생시간 세팅");
					// The duration is set only once, while the max is still 0 from a reset.
					if (playerView.progressBar != null && playerView.progressBar.getMax() <= 0)
					{
						int duration = MusicPlayerView.player.getDuration();
						playerView.progressBar.setMax(duration);
						playerView.durationText.setText(CommonUtil.formatDuration(duration));
					}
					// Only arg1 5 auto-starts. PlayClickListener passes 5, so any other start
					// position only prepares.
					if (message.arg1 == 5)
					{
						Logger.log(1, playerView.logTag, "PlayerLog : startPlayer() 호출");
						playerView.startPlayer();
					}
				}
				else if (MusicPlayerView.player != null && playerView.pressHomeKey)
				{
					// Home was pressed while preparing, so the player is released instead of
					// started. The flag is cleared on every branch except the normal start.
					MusicPlayerView.player.release();
					playerView.pressHomeKey = false;
				}
				else
				{
					playerView.pressHomeKey = false;
				}
				break;
			case 3:
				playerView.resetLayout();
				playerView.showToast("\uC120\uD0DD\uD558\uC2E0 \uC11C\uBE44\uC2A4\uB294 \uC774\uC6A9\uC774 \uBD88\uAC00\uD569\uB2C8\uB2E4");
				playerView.loadingView.hide();
				break;

			case 4:
				playerView.resetLayout();
				playerView.showToast("\uD50C\uB808\uC774\uC5B4 \uC7AC\uC0DD\uC5D0 \uC2E4\uD328\uD558\uC600\uC2B5\uB2C8\uB2E4");
				playerView.loadingView.hide();
				break;

			// Handled the same way as code 4.
			case 1: // '\001'
				playerView.resetLayout();
				playerView.showToast("\uD50C\uB808\uC774\uC5B4 \uC7AC\uC0DD\uC5D0 \uC2E4\uD328\uD558\uC600\uC2B5\uB2C8\uB2E4");
				playerView.loadingView.hide();
				break;
		}
	}
}
