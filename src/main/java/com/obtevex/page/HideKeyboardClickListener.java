/*
 * Hides the soft keyboard tied to the number input's window, then swaps the join page back from
 * the info layout to the join form.
 */
package com.obtevex.page;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {

	final MonthlyFreeJoinPage page;

	HideKeyboardClickListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		this.page.inputMethodManager.hideSoftInputFromWindow(this.page.numberInput.getWindowToken(), 0);
		this.page.joinInfoLayout.setVisibility(View.GONE);
		this.page.joinFormLayout.setVisibility(View.VISIBLE);
	}
}
