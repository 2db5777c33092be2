/*
 * On click, tags the page log, sends an event keyed by the page's current event code through
 * CommonUtil.sendEvent, then loads that code.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class EventOutUrlClickListener implements View.OnClickListener {
	final EventListPage page;

	EventOutUrlClickListener(final EventListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.logTag = "event out url";
		CommonUtil.sendEvent("event", "evt_but_" + page.eventCode, "evt_button_" + page.eventCode);
		page.loadBellFromUrl(page.eventCode);
	}
}
