/*
 * Menu entry that closes the drop-down menu, then opens the guide page for a result using request
 * code 0.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

class GuideClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	GuideClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.dismissDropDownMenu();
		Intent intent = new Intent(this.page, GuidePage.class);
		this.page.startActivityForResult(intent, 0);
	}
}
