/*
 * Clears the search history from the on-screen list and from stored preferences, then hides the
 * delete bar whether or not anything was cleared.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.AppPrefs;

class ClearHistoryClickListener implements View.OnClickListener {

	final SearchPage page;

	ClearHistoryClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		if (page.keywordAdapter != null && !page.keywordAdapter.getItems().isEmpty()) {
			page.keywordAdapter.clearItems();
			page.keywordAdapter.notifyDataSetChanged();
			
			// 히스토리에서도 삭제
			AppPrefs.clearSearchHistory(page);
		}

		page.deleteLayout.setVisibility(View.GONE);

	}

}
