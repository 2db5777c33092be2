/*
 * Confirm callback that immediately places a call to tel:101 from the join page.
 */
package com.obtevex.page;

import android.content.Intent;
import android.net.Uri;

import com.obtevex.component.contact.PositiveListener;

class CallAction implements PositiveListener {

	final MonthlyFreeJoinPage page;

	CallAction(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onPositive() {
		// ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:101"));
		this.page.startActivity(intent);
	}
}
