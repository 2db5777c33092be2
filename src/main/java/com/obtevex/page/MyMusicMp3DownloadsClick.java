/*
 * Button handler that switches the My Music page to its mp3 downloads view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicMp3DownloadsClick implements View.OnClickListener {
	MyMusicMp3DownloadsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showMp3Downloads();
	}

	final MyMusicPage page;
}
