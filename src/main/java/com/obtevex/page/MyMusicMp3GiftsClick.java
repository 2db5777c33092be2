/*
 * Button handler that switches the My Music page to its mp3 gifts view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicMp3GiftsClick implements View.OnClickListener {
	MyMusicMp3GiftsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showMp3Gifts();
	}

	final MyMusicPage page;
}
