/*
 * Click handler for the add button that logs an analytics event, clears the page's selection,
 * selects the menu button and passes the clicked view to showDropDownMenu.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class AddClickListener implements View.OnClickListener {

	final MenuAdapterPage page;

	AddClickListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		CommonUtil.sendEvent("Main_action", "add_btn", "add_btn");
		this.page.clearSelection();
		this.page.menuButton.setSelected(true);
		this.page.showDropDownMenu(v);
	}
}
