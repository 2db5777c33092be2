/*
 * Runs on the UI thread after an autocomplete request. If the query is still non-empty, it
 * rebuilds the suggestion adapter from tempList and the field text, then shows the suggestion list
 * and hides the absence, result, tab and delete layouts.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.list.adapter.SearchSuggestAdapter;
import com.lgu070.R;

class AutocompleteUpdateRunnable implements Runnable {
   final AutocompleteSearchThread thread;

   AutocompleteUpdateRunnable(AutocompleteSearchThread thread) {
      this.thread = thread;
   }

   public void run() {
      if(this.thread.page.currentQuery != null && !"".equals(this.thread.page.currentQuery)) {
         this.thread.page.suggestAdapter = new SearchSuggestAdapter(this.thread.page, R.layout.row_search_autocomplete_info, this.thread.page.tempList, this.thread.page.searchEdit.getText().toString());
         // Also shown when the list is already visible, so an empty result replaces stale
         // suggestions instead of leaving them on screen.
         if(this.thread.page.tempList != null && this.thread.page.tempList.size() > 0 || this.thread.page.autoCompleteList.getVisibility() == View.VISIBLE) {
            this.thread.page.autoCompleteList.setListAdapter(this.thread.page.suggestAdapter);
            this.thread.page.autoCompleteList.setOnItemClickListener(this.thread.page.suggestClickListener);
            // The tag records which query these suggestions were built for.
            this.thread.page.autoCompleteList.setTag(this.thread.page.currentQuery);
            this.thread.page.absenceLayout.setVisibility(View.GONE);
            this.thread.page.autoCompleteList.setVisibility(View.VISIBLE);
            this.thread.page.resultLayout.setVisibility(View.GONE);
            this.thread.page.tabLayout.setVisibility(View.GONE);
            this.thread.page.deleteLayout.setVisibility(View.GONE);
            if(this.thread.page.hiddenLayout != null) {
               this.thread.page.hiddenLayout = null;
            }
         }
      }

   }
}
