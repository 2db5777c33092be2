/*
 * Button handler that switches the My Music page to its ring gift view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicRingGiftClick implements View.OnClickListener {
	MyMusicRingGiftClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showRingGift();
	}

	final MyMusicPage page;
}
