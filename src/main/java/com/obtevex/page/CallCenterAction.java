/*
 * Positive-button handler on the monthly join page that fires an ACTION_CALL intent for tel:101
 * through the page, placing the call with no dialer screen in between.
 */
package com.obtevex.page;

import android.content.Intent;
import android.net.Uri;

import com.obtevex.component.contact.PositiveListener;

/**
 * Same as CallAction: calls 101 directly on confirmation.
 */
class CallCenterAction implements PositiveListener {

	final MonthlyFreeJoinPage page;

	CallCenterAction(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onPositive() {
		// ACTION_CALL needs the CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:101"));
		this.page.startActivity(intent);
	}
}
