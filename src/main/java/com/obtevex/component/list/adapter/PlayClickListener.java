/*
 * Handles a row's play button. If the ringer check passes, it works out the new play/pause state,
 * updates this row's button and states entry, records the row as the last clicked one and asks the
 * page to play it.
 */
package com.obtevex.component.list.adapter;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
	private final int position;
	private final MyMusicViewHolder holder;
	final MyMusicBellAdapter owner;

	PlayClickListener(MyMusicBellAdapter bellAdapter, int position, MyMusicViewHolder holder) {
		this.owner = bellAdapter;
		this.position = position;
		this.holder = holder;
	}

	public void onClick(View v) {
		if (owner.checkRingerMode()) {
			// Clicking the highlighted row flips 0 to 1 or 1 to 0. Clicking another row first
			// resets the previous button and its state, then starts at 1, the pause icon.
			if (owner.page2.isHighlighted(position)) {
				owner.selectedState = (owner.selectedState + 1) % 2;
			} else {
				if (owner.selectedView != null) {
					owner.selectedView.setBackgroundResource(owner.playIcons[0]);
					owner.states.set(owner.selectedIndex, Integer.valueOf(0));
				}
				
				owner.selectedState = 1;
			}

			holder.playButton.setBackgroundResource(owner.playIcons[owner.selectedState]);

			owner.states.set(position, owner.selectedState);
			owner.selectedView = v;
			owner.selectedIndex = position;
			owner.page2.playItem(position);
		}
	}
}
