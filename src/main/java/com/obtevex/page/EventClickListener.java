/*
 * Menu entry that closes the drop-down menu and opens the event list page for a result with
 * request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class EventClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	EventClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.dismissDropDownMenu();
		Intent intent = new Intent(this.page, EventListPage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
