/*
 * Caches a suggestion row's text view in its tag so getView skips the lookup when the row is
 * reused.
 */
package com.obtevex.component.list.adapter;

import android.widget.TextView;

public class SearchSuggestViewHolder {
    public TextView text;
    final SearchSuggestAdapter adapter;

    public SearchSuggestViewHolder(SearchSuggestAdapter adapter) {
        this.adapter = adapter;
    }
}
