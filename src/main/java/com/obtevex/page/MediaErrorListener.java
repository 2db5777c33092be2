/*
 * Reports media player errors as a toast and a log entry. The message carries both what and extra,
 * except for codes 1, 100 and 200, which show only what.
 */
package com.obtevex.page;

import android.media.MediaPlayer;

import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

class MediaErrorListener implements MediaPlayer.OnErrorListener {

	final MyMusicPage page;

	MediaErrorListener(MyMusicPage page) {
		this.page = page;
	}

	public boolean onError(MediaPlayer mp, int what,
							   int extra) {
		String errorMessage = "미디어 플레이어 오류(" + what + ", " + extra + ")";
		switch (what) {
			case 1:
				errorMessage = "미디어 플레이어 오류(1)";
				break;
			case 100:
				errorMessage = "미디어 플레이어 오류(100)";
				break;
			case 200:
				errorMessage = "미디어 플레이어 오류(200)";
		}

		CommonUtil.showToast(this.page, errorMessage, "");
		Logger.log(1, this.page.logTag2, errorMessage);
		// Returning false makes MediaPlayer go on to call its OnCompletionListener.
		return false;
	}
}
