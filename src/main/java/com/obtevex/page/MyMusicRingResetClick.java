/*
 * Button handler that switches the My Music page to its ring reset view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicRingResetClick implements View.OnClickListener {

	MyMusicRingResetClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showRingReset();
	}

	final MyMusicPage page;
}
