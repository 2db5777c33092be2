/*
 * When run, marks the adapter's preview as started and then starts stream playback, in that order.
 */
package com.obtevex.component.list.adapter;

class UpdateRunnable implements Runnable {

  final MusicListAdapter outer;

  UpdateRunnable(final MusicListAdapter onlyInstance) {
    outer = onlyInstance;
  }

  public void run() {
    outer.onPreviewStart();
    outer.startStreamPlayback();
  }
}
