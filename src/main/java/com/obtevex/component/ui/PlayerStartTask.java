/*
 * Starts playback of the view's stream URL, first fetching it and caching it in view.streamUrl if
 * none is cached. Each outcome goes to playerHandler: message 2 with the entry on a failed fetch,
 * 1 when play returns false, 4 when the static player is missing, 3 when the URL is still null.
 */
package com.obtevex.component.ui;

import android.os.Message;

import com.obtevex.component.dialog.PlayerState;
import com.obtevex.util.Logger;
import com.obtevex.util.TypedEntry;

class PlayerStartTask implements Runnable {
	final MusicPlayerView view;

	PlayerStartTask(MusicPlayerView musicplayerview) {
		view = musicplayerview;
	}
	
	public void run() {
		if (view.streamUrl == null) {
			TypedEntry typedentry = view.getHTTPUrl();
			if (typedentry.getCode() != 2) {
				Message message = new Message();
				message.what = 2;
				message.obj = typedentry;
				view.playerHandler.sendMessage(message);
				Logger.log(1, view.logTag, "PlayerLog : HTTP URL 얻기 실패 ");
				return;
			}
			view.streamUrl = typedentry.getName();
			Logger.log(1, view.logTag, (new StringBuilder()).append(
					"PlayerLog : 1. GET HTTP URL ").append(view.streamUrl)
					.toString());
			// Checked only on the run that fetches the URL; later runs with a cached URL go
			// straight to play.
			if (PlayerState.getState() == 5) {
				Logger.log(1, view.logTag, "PlayerLog : 플레이어 잘못된 상태 버퍼링 시도");
				view.loadingView.post(new NotReadyNotifier(this));
				return;
			}
		}
		if (view.streamUrl != null) {
			if (MusicPlayerView.player != null) {
				if (!MusicPlayerView.player.play(view.streamUrl, 3))
					view.playerHandler.sendEmptyMessage(1);
				return;
			} 
			Message message1 = new Message();
			message1.what = 4;
			view.playerHandler.sendMessage(message1);
			Logger.log(1, view.logTag, "PlayerLog : _mPlayer Null");
			return;
		}
		Logger.log(1, view.logTag,
				(new StringBuilder()).append("PlayerLog : HTTP URL NULL")
						.append(view.streamUrl).toString());
		view.playerHandler.sendEmptyMessage(3);
	}
}
