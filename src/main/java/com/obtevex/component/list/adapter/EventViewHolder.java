/*
 * Holder cached in an event row's tag so that getView can skip repeated findViewById lookups.
 */
package com.obtevex.component.list.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class EventViewHolder {
    public ImageView image;
    public TextView text;
    final EventBitmapAdapter adapter;

    public EventViewHolder(EventBitmapAdapter adapter) {
        this.adapter = adapter;
    }
}
