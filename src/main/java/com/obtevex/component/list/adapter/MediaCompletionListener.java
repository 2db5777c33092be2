/*
 * Forwards the FFmpeg player's end-of-playback callback to the owning adapter, which rewinds its
 * player after the event is logged.
 */
package com.obtevex.component.list.adapter;

import com.obtevex.util.Logger;

import wseemann.media.FFmpegMediaPlayer;
import wseemann.media.FFmpegMediaPlayer.OnCompletionListener;

class MediaCompletionListener implements OnCompletionListener {

  MediaCompletionListener(final MusicListAdapter onlyInstance) {
    outer = onlyInstance;
  }

  final MusicListAdapter outer;

  public void onCompletion(final FFmpegMediaPlayer player) {
    Logger.logNewFeature("MusicListAdapter", "OnCompletionListener.onCompletion");
    outer.rewindPlayer();
  }
}
