/*
 * Base for lists whose rows show thumbnails loaded in the background. When the list is attached, a
 * dump task starts for all current items. Single tasks start for items added later or requested
 * through loadThumbnail. The tasks get the base handler, and handleWhat treats each message code
 * as a row index, rebinding that row through the subclass's bindView if it is on screen. release
 * stops the dump task.
 */
package com.obtevex.component.list.adapter;

import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.ThumbnailDumpTask;
import com.obtevex.component.list.ThumbnailLoader;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.Logger;

import java.util.ArrayList;

public abstract class ThumbnailListAdapter extends BaseListAdapter {
    private ThumbnailDumpTask thumbTask;

    public ThumbnailListAdapter(AdapterPage page, int layoutRes, ArrayList items) {
        super(page, layoutRes, items);
    }

    protected abstract void bindView(int position, View v);

    public void addThumbItem(Item item) {
        // The index is taken before the add, so it is the position the new item will occupy.
        ThumbnailLoader.startSingleTask(item, getItems().size(), handler);
        super.addItem(item);
    }

    public void loadThumbnail(Item item, int index) {
        String size = item.getSize();
        // A thumbnail is requested only for items whose size string has at least seven characters.
        if (size != null && size.length() >= 7) {
            ThumbnailLoader.startSingleTask(item, index, handler);
        }
    }

    public void setSimpleList(SimpleList simpleList) {
        super.setSimpleList(simpleList);
        ArrayList items = getItems();

        // The dump covers indices 0 up to the size at attach time; items added later rely on
        // addThumbItem.
        if (items != null) {
            thumbTask = ThumbnailLoader.startDumpTask(items, 0, items.size(), this.handler);
        }
    }

    public void addItem(Object item) {
        addThumbItem((Item) item);
    }

    public void handleWhat(int index) {
        // Rows that are off screen are skipped here.
        View v = this.simpleList.getVisibleItemView(index);
        if (v != null) {
            bindView(index, v);
        }
    }

    public void release() {
        if (thumbTask != null) {
            Logger.logNewFeature("BaseMusicListAdapter", "onRelease : interrupt thumbnail task");
            this.thumbTask.stopDump();
        }
    }
}
