/*
 * Button handler that switches the My Music page to its bell gifts view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicBellGiftsClick implements View.OnClickListener {
	MyMusicBellGiftsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showBellGifts();
	}

	final MyMusicPage page;
}
