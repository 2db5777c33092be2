/*
 * Button handler that switches the My Music page to its sent bell gifts view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicBellSentGiftsClick implements View.OnClickListener {
	MyMusicBellSentGiftsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showBellSentGifts();
	}

	final MyMusicPage page;
}
