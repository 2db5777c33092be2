/*
 * Dismisses the drop-down menu, then starts ReqMusicPage for a result using request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class MenuOpenReqMusicClick implements View.OnClickListener {
	MenuOpenReqMusicClick(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.dismissDropDownMenu();
		Intent menuOpenReqIntent = new Intent(page, ReqMusicPage.class);
		page.startActivityForResult(menuOpenReqIntent, 0);
	}

	final MenuAdapterPage page;
}
