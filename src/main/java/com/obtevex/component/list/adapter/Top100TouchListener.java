/*
 * Opens the detail page for one Top 100 song when its row button is released, reporting the event
 * only then. The song, the caller tags "Top100Page" and "GenreList" and the adapter's list code go
 * in as extras, and the page is started for a result with request code 0.
 */
package com.obtevex.component.list.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.page.ViewDetailPage;
import com.obtevex.util.CommonUtil;

class Top100TouchListener implements View.OnTouchListener {

	private final Item song;

	final MusicListAdapter adapter;

	Top100TouchListener(MusicListAdapter adapter, Item song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			CommonUtil.sendEvent("preview", "detail_page", "detail_page");
			final Intent clickIntent = new Intent(adapter.page, ViewDetailPage.class);
			clickIntent.putExtra("MusicListInfo", song);
			clickIntent.putExtra("CallPage", "Top100Page");
			clickIntent.putExtra("CallView", "GenreList");
			clickIntent.putExtra("ListCode", adapter.listCode);
			adapter.page.startActivityForResult(clickIntent, 0);
		}
		// Returning false leaves the touch unconsumed, so the button's own handling still runs.
		return false;
	}
}
