/*
 * Join button handler that asks the page to load from its URL with the "JOIN" request.
 */
package com.obtevex.page;

import android.view.View;

class JoinClickListener implements View.OnClickListener {

	final MonthlyFreeJoinPage page;

	JoinClickListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.loadBellFromUrl("JOIN");
	}
}
