/*
 * Confirm callback that deletes the bell at the adapter's currently selected position on the music
 * page.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class ListRefreshCallback implements PositiveListener {

	final MyMusicPage page;

	ListRefreshCallback(MyMusicPage page) {
		this.page = page;
	}

	public void onPositive() {
		int selectedIndex = this.page.bellAdapter.getSelectedPosition();
		this.page.deleteBell(selectedIndex);
	}
}
