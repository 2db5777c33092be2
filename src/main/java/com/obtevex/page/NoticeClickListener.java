/*
 * Menu entry that closes the drop-down menu and opens the notice page for a result with request
 * code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class NoticeClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	NoticeClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.dismissDropDownMenu();
		Intent intent = new Intent(this.page, NoticeServicePage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
