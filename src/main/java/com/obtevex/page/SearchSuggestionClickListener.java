/*
 * Searches for a tapped autocomplete suggestion: it places the suggestion in the search box, saves
 * it as a query and loads the first page of results.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

	final SearchPage page;

	SearchSuggestionClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String content = (String)page.suggestAdapter.getItem(position);

		page.searchEdit.setCursorVisible(false);
		page.logTag = "SearchResultList";

		// Setting the ignore tag around setText keeps the text watcher from scheduling another
		// autocomplete for this text.
		page.searchEdit.setTag("ignore");
		page.searchEdit.setText(content);
		page.searchEdit.setTag(null);
		page.searchEdit.setSelection(content == null ? 0 : content.length());

		page.clearList();
		page.currentQuery = "";
		page.pageNo = 1;
		page.saveSearchQuery(content);
		page.clearAutocomplete();

		page.loadBellTask(null);

	}

}
