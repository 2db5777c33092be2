/*
 * Lists event banners, pairing each item position with a bitmap from a parallel array. For the
 * row_event_info layout, getView reuses a row through the holder in its tag. It scales the image
 * view's height to keep the bitmap's aspect ratio at the view's fixed width, or at the screen
 * width when none is fixed. It shows the finished-event label when the item's end flag is "Y". For
 * any other layout, convertView is returned unchanged.
 */
package com.obtevex.component.list.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevex.app.MusicBellRingApp;
import com.obtevex.common.model.EventItem;
import com.obtevex.page.AdapterPage;
import com.lgu070.R;

import java.util.ArrayList;

public class EventBitmapAdapter extends BaseListAdapter {
    private Bitmap[] bitmaps;

    public EventBitmapAdapter(AdapterPage page, int layoutRes,
                              ArrayList items, Bitmap[] bitmaps) {
        super(page, layoutRes, items);
        this.bitmaps = bitmaps;
    }

    public Bitmap getBitmap(int position) {
        // There is no bounds check, so the bitmaps array must be at least as long as the item
        // list.
        return bitmaps[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutRes == R.layout.row_event_info) {
            EventViewHolder holder = null;

            if (convertView == null) {
                holder = new EventViewHolder(EventBitmapAdapter.this);
                convertView = inflater.inflate(layoutRes, null);
                holder.image = (ImageView) convertView.findViewById(R.id.info_event_item);
                holder.text = (TextView) convertView.findViewById(R.id.txt_finished_event);
                convertView.setTag(holder);
            } else {
                holder = (EventViewHolder) convertView.getTag();
            }

            if (bitmaps[position] != null) {
                BitmapDrawable d = new BitmapDrawable(bitmaps[position]);
                ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                int height = d.getIntrinsicHeight();
                int width = d.getIntrinsicWidth();
                // A layout width of 0 or less, such as match_parent (-1) or wrap_content (-2), is
                // not a pixel size, so the screen width is used instead.
                int screenWidth = params.width > 0 ? params.width : MusicBellRingApp.screenWidth;
                // The height keeps the aspect ratio: a 600x200 bitmap at width 1080 gives
                // 200*1080/600 = 360. Multiplying before dividing keeps integer division from
                // cutting the ratio to zero.
                params.height = height * screenWidth / width;
                holder.image.setLayoutParams(params);
                holder.image.setImageDrawable(d);
            } else {
                holder.image.setImageDrawable(null);
            }

            EventItem item1 = (EventItem) getItem(position);

            if (item1 != null && item1.getEndYn().equals("Y")) {
                holder.text.setVisibility(View.VISIBLE);
            } else {
                holder.text.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
