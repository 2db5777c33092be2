/*
 * Loads the next page of the current tab by incrementing pageNo before calling loadBellTask with
 * the current button tag.
 */
package com.obtevex.page;

import android.view.View;

class MyMusicNextPageClickListener implements View.OnClickListener {

	final MyMusicPage page;

	MyMusicNextPageClickListener(MyMusicPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.pageNo = page.pageNo + 1;
		page.loadBellTask(page.currentButtonTag);
	}

}
