/*
 * Returns an event page from its detail view to its list view, and loads the event list only while
 * the list still has no adapter.
 */
package com.obtevex.page;

import android.view.View;

class EventListClickListener implements View.OnClickListener {
	final EventListPage page;

	EventListClickListener(final EventListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.detailLayout.setVisibility(View.GONE);
		page.detailScroll.setVisibility(View.GONE);
		page.eventList.setVisibility(View.VISIBLE);

		if (page.eventList.getAdapter() == null) {
			page.logTag = "list";
			page.loadBellTask("event list");
		}
	}
}
