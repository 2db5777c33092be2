/*
 * Click handler for a search-history row's delete button: it removes the keyword from the saved
 * history and from the adapter, refreshes the list and shows a toast.
 */
package com.obtevex.component.list.adapter;

import android.view.View;
import android.widget.Button;

import com.obtevex.page.SearchPage;
import com.obtevex.util.AppPrefs;
import com.obtevex.util.CommonUtil;

class DeleteClickListener implements View.OnClickListener {
	private final Button button;
	private final String text;
	private final int position;
	final KeywordListAdapter adapter;

	DeleteClickListener(KeywordListAdapter adapter, Button button, String text, int position) {
		this.adapter = adapter;
		this.button = button;
		this.text = text;
		this.position = position;
	}

	public void onClick(View v) {
		this.button.setSelected(true);
		// The adapter's page must be a SearchPage, or this cast throws.
		AppPrefs.removeSearchHistoryEntry((SearchPage) this.adapter.page, this.text);
		// The position is the one captured when the row was bound. notifyDataSetChanged then
		// rebinds the rows, so later clicks carry the updated positions.
		this.adapter.removeItem(this.position);
		this.adapter.notifyDataSetChanged();
		CommonUtil.showToast(this.adapter.page, "\uc0ad\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4", "");
	}
}
