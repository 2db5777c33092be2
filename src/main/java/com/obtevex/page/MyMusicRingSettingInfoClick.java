/*
 * Button handler that switches the My Music page to its ring setting info view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicRingSettingInfoClick implements View.OnClickListener {
	MyMusicRingSettingInfoClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showRingSettingInfo();
	}

	final MyMusicPage page;
}
