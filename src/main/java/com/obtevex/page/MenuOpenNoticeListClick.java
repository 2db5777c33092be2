/*
 * Closes the drop-down menu first, then opens the notice list screen for a result with request
 * code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class MenuOpenNoticeListClick implements View.OnClickListener {
	MenuOpenNoticeListClick(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.dismissDropDownMenu();
		Intent menuOpenNoticeIntent = new Intent(page, NoticeListPage.class);
		page.startActivityForResult(menuOpenNoticeIntent, 0);
	}

	final MenuAdapterPage page;
}
