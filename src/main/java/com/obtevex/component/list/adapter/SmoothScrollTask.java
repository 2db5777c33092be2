/*
 * Runnable posted by MyMusicBellAdapter.toggleSelection to scroll its list by the pixel offset
 * computed there, which is negative for a row cut off at the top.
 */
package com.obtevex.component.list.adapter;

class SmoothScrollTask implements Runnable {
	private final int offset;
	final MyMusicBellAdapter owner;

	SmoothScrollTask(MyMusicBellAdapter bellAdapter, int offset) {
		this.owner = bellAdapter;
		this.offset = offset;
	}

	public void run() {
		this.owner.simpleList.smoothScrollBy(this.offset, 0);
	}
}
