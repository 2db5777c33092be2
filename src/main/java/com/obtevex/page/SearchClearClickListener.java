package com.obtevex.page;

import android.view.View;

import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.lgu070.R;

import java.util.ArrayList;

/**
 * Clears the search field and restores the history list, mirroring the empty-text branch of
 * SearchTextWatcher.
 */
class SearchClearClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchClearClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(page.searchEdit.getText().toString() != null){
			// Reset before setText so the watcher treats the next input as new.
			page.lastSuggestKeyword = "";
			page.searchEdit.setText("");
			if(page.suggestionList.getVisibility() == View.VISIBLE){
				page.suggestionList.setVisibility(View.INVISIBLE);
			}
			page.listType = "HistoryList";
			page.resultHeaderLayout.setVisibility(View.GONE);
			page.sortLayout.setVisibility(View.GONE);
			page.moreLayout.setVisibility(View.GONE);
			
			page.clearHistoryButton.setVisibility(View.VISIBLE);
			// Unlike the watcher, a missing history list here triggers a "History" request.
			if(page.historyRequired){
				page.resetList();
				page.requestList("History");
			}else{
				if(page.historyKeywords != null){
					if(page.historyAdapter == null){
						page.historyAdapter = new KeywordListAdapter(page, R.layout.row_search_info, page.historyKeywords, new ArrayList<>());
					}
					page.searchList.setListAdapter(page.historyAdapter);
					page.searchList.setOnItemClickListener(page.historyItemClickListener);
					page.searchList.setTag(page.listType);

					if (page.historyAdapter.getCount() > 0 ) {
						page.clearHistoryButton.setVisibility(View.VISIBLE);
					} else {
						page.clearHistoryButton.setVisibility(View.GONE);
					}
				} else {
					page.requestList("History");
				}
			}
		}
	}

}
