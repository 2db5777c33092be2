/*
 * Menu entry that closes the drop-down menu and opens the monthly free join page for a result with
 * request code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class MonthlyFreeMenuClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	MonthlyFreeMenuClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.dismissDropDownMenu();
		Intent intent = new Intent(this.page, MonthlyFreeJoinPage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
