/*
 * Runs a search for a tapped history keyword. It places the keyword in the search box, saves it as
 * a query, clears old results and suggestions, and loads page 1.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SearchPage page;

	SearchHistoryItemClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.currentQuery="";
		if(page.logTag.equals("HistoryList")){
			// In history mode the cursor is hidden only when the keyboard was actually open; the
			// other branch hides it unconditionally.
			if(page.inputManager.hideSoftInputFromWindow(page.searchEdit.getWindowToken(), 0)){
				page.searchEdit.setCursorVisible(false);
			}
			page.logTag = "SearchResultList";
			String keyword = (String) page.historyList.get(position);
			// The ignore tag makes the text watcher skip autocomplete while this text is set by
			// code. The tag is cleared right after so that typing schedules autocomplete again.
			page.searchEdit.setTag("ignore");
			page.searchEdit.setText(keyword);
			page.searchEdit.setTag(null);
			page.searchEdit.setSelection(keyword.length());
			page.saveSearchQuery(keyword);
			page.clearList();
			page.clearAutocomplete();
			page.pageNo = 1;
			page.loadBellTask(null);
		}else{
			page.inputManager.hideSoftInputFromWindow(page.searchEdit.getWindowToken(), 0);
			page.searchEdit.setCursorVisible(false);

			page.logTag = "SearchResultList";
			String keyword = (String) page.historyList.get(position);
			page.searchEdit.setTag("ignore");

			page.searchEdit.setText(keyword);
			page.searchEdit.setTag(null);
			page.searchEdit.setSelection(keyword.length());
			page.saveSearchQuery(keyword);
			page.clearList();
			page.clearAutocomplete();
			page.pageNo = 1;
			page.loadBellTask(null);
		}
	}

}
