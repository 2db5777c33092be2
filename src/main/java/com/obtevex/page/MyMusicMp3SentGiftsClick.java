/*
 * Button handler that switches the My Music page to its sent mp3 gifts view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicMp3SentGiftsClick implements View.OnClickListener {

	MyMusicMp3SentGiftsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showMp3SentGifts();
	}

	final MyMusicPage page;
}
