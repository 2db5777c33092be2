/*
 * Runnable that smoothly scrolls the adapter's simpleList horizontally by the stored dx pixels,
 * with no vertical movement.
 */
package com.obtevex.component.list.adapter;

class ScrollByRunnable implements Runnable {

  final MusicListAdapter outer;
  private final int dx;

  ScrollByRunnable(final MusicListAdapter onlyInstance, final int dx) {
    outer = onlyInstance;
    this.dx = dx;
  }

  public void run() {
    outer.simpleList.smoothScrollBy(dx, 0);
  }
}
