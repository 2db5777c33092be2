/*
 * Reloads the bell downloads shown on the music page when the refresh view is clicked.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicRefreshClickListener implements View.OnClickListener {

	final MyMusicPage page;

	MyMusicRefreshClickListener(MyMusicPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showBellDownloads();
	}
}
