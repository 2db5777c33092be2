/*
 * Empties the search box and returns the search page to its history view. It hides the results,
 * tabs and no-result layout and shows the delete bar.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.list.adapter.KeywordListAdapter;
import com.lgu070.R;

import java.util.ArrayList;

class SearchClearClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchClearClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(page.searchEdit.getText().toString() != null){
			page.currentQuery = "";
			page.searchEdit.setText("");
			if(page.autoCompleteList.getVisibility() == View.VISIBLE){
				page.autoCompleteList.setVisibility(View.INVISIBLE);
			}
			page.logTag = "HistoryList";
			page.resultLayout.setVisibility(View.GONE);
			page.tabLayout.setVisibility(View.GONE);
			page.absenceLayout.setVisibility(View.GONE);
			
			page.deleteLayout.setVisibility(View.VISIBLE);
			// When the page is flagged for refresh, the history is fetched again. Otherwise the
			// cached historyList is shown, and history is loaded only if nothing is cached.
			if(page.needsRefresh){
				page.clearList();
				page.loadBellTask("History");
			}else{
				if(page.historyList != null){
					// The adapter is built on first use; later clicks reuse the same adapter.
					if(page.keywordAdapter == null){
						page.keywordAdapter = new KeywordListAdapter(page, R.layout.row_search_info, page.historyList, new ArrayList<>());
					}
					page.resultList.setListAdapter(page.keywordAdapter);
					page.resultList.setOnItemClickListener(page.historyClickListener);
					page.resultList.setTag(page.logTag);

					// The delete bar is shown only when there is history to delete.
					if (page.keywordAdapter.getCount() > 0 ) {
						page.deleteLayout.setVisibility(View.VISIBLE);
					} else {
						page.deleteLayout.setVisibility(View.GONE);
					}
				} else {
					page.loadBellTask("History");
				}
			}
		}
	}

}
