/*
 * Calls the adapter's onPreviewStart, playBellOrMp3 and onPreviewStop in that order within a
 * single run.
 */
package com.obtevex.component.list.adapter;

class RefreshRunnable implements Runnable {

  final MusicListAdapter outer;

  RefreshRunnable(final MusicListAdapter onlyInstance) {
    outer = onlyInstance;
  }

  public void run() {
    outer.onPreviewStart();
    outer.playBellOrMp3();
    outer.onPreviewStop();
  }
}
