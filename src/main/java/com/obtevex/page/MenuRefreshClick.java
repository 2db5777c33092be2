package com.obtevex.page;

import android.view.View;

/**
 * Refresh menu item handler that reloads bells and rings on the current page.
 */
class MenuRefreshClick implements View.OnClickListener {
	MenuRefreshClick(MenuAdapterPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		page.loadBellAndRing();
	}

	final MenuAdapterPage page;
}
