/*
 * Background thread that fetches autocomplete keywords for currentQuery. run snapshots the query,
 * makes the blocking request, and passes the result on only if currentQuery still equals the
 * snapshot. onSearchResult stores the list in tempList and posts AutocompleteUpdateRunnable to the
 * UI thread.
 */
package com.obtevex.page;

import java.util.ArrayList;

import com.obtevex.common.model.element.StringListElement;
import com.obtevex.common.model.element.Typed;

public class AutocompleteSearchThread extends Thread {
   final SearchPage page;

   public AutocompleteSearchThread(SearchPage page) {
      this.page = page;
   }

   public void onSearchResult(Typed result) {
      // Type 2 marks a StringListElement; any other type gives an empty list, so no suggestions
      // show.
      if(result.getType() == 2) {
         this.page.tempList = ((StringListElement)result).getItems();
      } else {
         this.page.tempList = new ArrayList();
      }

      this.page.runOnUiThread(new AutocompleteUpdateRunnable(this));
   }

   public void run() {
      try {
         if(this.page.currentQuery != null && this.page.currentQuery.length() > 0) {
            String query = this.page.currentQuery;
            Typed result = this.page.requestHelper.requestAutoKeywordList(this.page.currentQuery);
            // Only deliver the result if the text has not changed while the request was running
            if(this.page.currentQuery != null && !"".equals(this.page.currentQuery) && this.page.currentQuery.equals(query)) {
               this.onSearchResult(result);
            }
         }
      } catch (Exception e) {
         // Any failure is only printed, and nothing is posted to the UI.
         e.printStackTrace();
      }

   }
}
