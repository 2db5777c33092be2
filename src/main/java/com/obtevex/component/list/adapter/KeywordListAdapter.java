/*
 * Shows keyword strings in one of two row layouts: a dark-text genre row, or a grey-text
 * search-history row with a delete button. Each bind of a history row attaches a new
 * DeleteClickListener holding that row's keyword and position, which removes the keyword from
 * saved history and from the adapter. For any other layout, convertView is returned as passed.
 */
package com.obtevex.component.list.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtevex.page.AdapterPage;
import com.lgu070.R;

import java.util.ArrayList;

public class KeywordListAdapter extends BaseListAdapter {
    /**
     * This list is separate from the keyword list handed to the base; getItem reads the keywords,
     * not this list.
     */
    public ArrayList items;

    public KeywordListAdapter(
            AdapterPage page, int res, ArrayList keywords, ArrayList items) {
        super(page, res, keywords);
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        String keyword = (String) getItem(position);

        if (layoutRes == R.layout.row_genrelist_p_info) {
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, null);
            }

            text = (TextView) convertView.findViewById(R.id.genre_p_text);
            text.setTextColor(Color.parseColor("#1e1e1e"));
            text.setText(keyword);
        } else if (layoutRes == R.layout.row_search_info) {
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, null);
            }

            text = (TextView) convertView.findViewById(R.id.search_item_text);
            text.setTextColor(Color.parseColor("#adadad"));
            text.setText(keyword);
            Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            // The listener is replaced on every bind, so a recycled row always deletes the keyword
            // it now shows rather than its earlier one.
            btn_delete.setOnClickListener(new DeleteClickListener(
                    KeywordListAdapter.this, btn_delete, keyword, position));
        }

        return convertView;
    }
}
