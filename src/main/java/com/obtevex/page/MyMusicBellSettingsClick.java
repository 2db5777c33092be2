/*
 * Button handler that switches the My Music page to its bell settings view.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicBellSettingsClick implements View.OnClickListener {
	MyMusicBellSettingsClick(MyMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.showBellSettings();
	}

	final MyMusicPage page;
}
