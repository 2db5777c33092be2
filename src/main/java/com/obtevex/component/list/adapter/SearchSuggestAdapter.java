/*
 * Suggestion list adapter that shows at most eight items. It restyles the first case-insensitive
 * match of the query inside each suggestion with a text-appearance span that uses the autocomplete
 * colour and the row's current text size. Rows are reused through a holder kept in the view tag.
 */
package com.obtevex.component.list.adapter;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevex.page.AdapterPage;
import com.lgu070.R;

import java.util.ArrayList;

public class SearchSuggestAdapter extends BaseListAdapter {
    private String query;
    private String lowerQuery;

    public SearchSuggestAdapter(AdapterPage page,
                                int layoutRes, ArrayList items, String query) {
        super(page, layoutRes, items);
        this.query = query;

        // A null query leaves lowerQuery null, which getView treats as no match, so every
        // suggestion shows as plain text.
        if (query != null) {
            lowerQuery = query.toLowerCase();
        }
    }

    public int getCount() {
        int count = itemCount();
        // For example, 12 items show 8 and 5 items show 5.
        return count < 8 ? count : 8;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSuggestViewHolder holder = null;

        if (convertView == null) {
            holder = new SearchSuggestViewHolder(SearchSuggestAdapter.this);
            convertView = inflater.inflate(layoutRes, null);
            holder.text = (TextView) convertView.findViewById(R.id.search_item_text);
            holder.text.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (SearchSuggestViewHolder) convertView.getTag();
        }

        String suggest = (String) getItem(position);

        // A null item leaves the recycled row's earlier text in place.
        if (suggest != null) {
            // The match is searched on lowercase copies, so "Ab" is found in "xaby" starting at
            // index 1.
            int start = lowerQuery == null ? -1 : suggest.toLowerCase().indexOf(lowerQuery);

            if (start >= 0) {
                ColorStateList color = page.getResources().getColorStateList(R.color.autocomplete_text_color);
                SpannableStringBuilder builder = new SpannableStringBuilder(suggest);
                TextAppearanceSpan span = new TextAppearanceSpan(
                        null, 0, (int) holder.text.getTextSize(), color, null);
                // The span length comes from the original query; it equals the matched length when
                // lowercasing keeps the length, as it does for plain Latin letters.
                builder.setSpan(span, start, start + this.query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text.setText(builder);
            } else {
                holder.text.setText(suggest);
            }
        }

        return convertView;
    }
}
