/*
 * Opens the detail page for one event-list song when its row button is released. The song, the
 * caller tag "EventPage" and the adapter's event banner bitmap go in as extras, and the page is
 * started for a result with request code 0.
 */
package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.page.ViewDetailPage;
import com.obtevex.util.CommonUtil;

class DetailTouchListener implements View.OnTouchListener {

	private final Item song;

	final MusicListAdapter adapter;

	DetailTouchListener(MusicListAdapter adapter, Item song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reported on every touch event that reaches this listener, including down and move, not
		// only on release.
		CommonUtil.sendEvent("preview", "detail_page",
			"detail_page");

		if (event.getAction() == MotionEvent.ACTION_UP) {
			final Intent clickIntent = new Intent(adapter.page,
				ViewDetailPage.class);
			clickIntent.putExtra("MusicListInfo", song);
			clickIntent.putExtra("CallPage", "EventPage");
			clickIntent.putExtra("EVENTBANNER", adapter.eventBanner);
			adapter.page.startActivityForResult(clickIntent, 0);
		}
		// Returning false leaves the touch unconsumed, so the button still runs its normal press
		// handling.
		return false;
	}

}
