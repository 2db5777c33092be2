/*
 * My-music button handler: logs an analytics event, marks the button selected and opens the music
 * page for a result with request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

class MyMusicClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	MyMusicClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		CommonUtil.sendEvent("Main_action", "my_btn", "my_btn");
		this.page.myButton.setSelected(true);
		Intent intent = new Intent(this.page, MyMusicPage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
