package com.obtevex.page;

import com.obtevex.component.list.adapter.SearchSuggestAdapter;
import com.lgu070.R;

/**
 * Shows the suggestion list on the UI thread, unless the search text has been cleared meanwhile.
 */
class AutocompleteUpdateRunnable implements Runnable {
   final AutocompleteSearchThread thread;

   AutocompleteUpdateRunnable(AutocompleteSearchThread thread) {
      this.thread = thread;
   }

   public void run() {
      if(this.thread.page.searchText != null && !"".equals(this.thread.page.searchText)) {
         this.thread.page.autocompleteAdapter = new SearchSuggestAdapter(this.thread.page, R.layout.row_search_autocomplete_info, this.thread.page.searchResults, this.thread.page.searchInput.getText().toString());
         // The list is shown if there are results, or if it is already visible (0), so an empty
         // result can clear it.
         if(this.thread.page.searchResults != null && this.thread.page.searchResults.size() > 0 || this.thread.page.suggestList.getVisibility() == 0) {
            this.thread.page.suggestList.setListAdapter(this.thread.page.autocompleteAdapter);
            this.thread.page.suggestList.setOnItemClickListener(this.thread.page.itemClickListener);
            this.thread.page.suggestList.setTag(this.thread.page.currentQuery);
            // Value 8 hides a view and 0 shows it; only the suggestion list stays visible.
            this.thread.page.noResultView.setVisibility(8);
            this.thread.page.suggestList.setVisibility(0);
            this.thread.page.progressView.setVisibility(8);
            this.thread.page.topBarView.setVisibility(8);
            this.thread.page.keyboardView.setVisibility(8);
            if(this.thread.page.suggestDialog != null) {
               this.thread.page.suggestDialog = null;
            }
         }
      }

   }
}
