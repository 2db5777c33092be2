/*
 * Handles any editor action on the join page's input by calling sendBackKey, returning true so the
 * action counts as consumed.
 */
package com.obtevex.page;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final MonthlyFreeJoinPage page;

	SearchEditorActionListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		this.page.sendBackKey();
		return true;
	}
}
