/*
 * Handles FFmpeg player errors by building a message from the error codes, showing it as a toast
 * on the adapter's page, stopping the preview through the adapter and then logging the message.
 */
package com.obtevex.component.list.adapter;

import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;

import wseemann.media.FFmpegMediaPlayer;
import wseemann.media.FFmpegMediaPlayer.OnErrorListener;

class MediaErrorListener implements OnErrorListener {

  MediaErrorListener(final MusicListAdapter onlyInstance) {
    outer = onlyInstance;
  }

  final MusicListAdapter outer;

  public boolean onError(final FFmpegMediaPlayer player, final int what, final int extra) {
    String errorMessage = "\ubbf8\ub514\uc5b4 \ud50c\ub808\uc774\uc5b4 \uc624\ub958(" + what + ", " + extra + ")";

    // For what codes 1, 100 and 200 the message carries only that code; any other code keeps the
    // default text with both values, e.g. what 5 and extra 7 give a message ending in (5, 7).
    switch (what) {
      case 1:
        errorMessage = "\ubbf8\ub514\uc5b4 \ud50c\ub808\uc774\uc5b4 \uc624\ub958(1)";
        break;
      case 100:
        errorMessage = "\ubbf8\ub514\uc5b4 \ud50c\ub808\uc774\uc5b4 \uc624\ub958(100)";
        break;
      case 200:
        errorMessage = "\ubbf8\ub514\uc5b4 \ud50c\ub808\uc774\uc5b4 \uc624\ub958(200)";
        break;
      default:
        break;
    }

    CommonUtil.showToast(outer.page, errorMessage, "");
    outer.onPreviewStop();
    Logger.log(1, "MusicListAdapter", errorMessage);
    return false;
  }
}
