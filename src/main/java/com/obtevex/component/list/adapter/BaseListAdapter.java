/*
 * Base ArrayAdapter for the list pages. It keeps the same ArrayList it hands to ArrayAdapter and
 * guards its item helpers with a private lock. It also creates a main-looper handler that turns
 * posted message codes into handleWhat calls. Subclasses override getView and the empty hooks
 * (selectItem, handleWhat, release, hasSelection, deselect, onDataChanged) to add selection,
 * playback or thumbnail behaviour. clear calls release before the superclass empties the shared
 * list, so subclass cleanup runs while the items are still present.
 */
package com.obtevex.component.list.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.obtevex.component.list.SimpleList;
import com.obtevex.page.AdapterPage;

import java.util.ArrayList;

public class BaseListAdapter extends ArrayAdapter implements ListDataSource {
    protected SimpleList simpleList;
    protected LayoutInflater inflater;
    protected Handler handler = null;
    protected int layoutRes = -1;
    protected AdapterPage page;
    private ArrayList items;
    private Object lock = new Object();

    protected BaseListAdapter(AdapterPage page,
                              int layoutRes, ArrayList items) {
        super(page, layoutRes, items);
        // The handler is bound to the main looper, so handleWhat runs on the UI thread whichever
        // thread posts to it, for example the thumbnail tasks that ThumbnailListAdapter starts
        // with this handler.
        this.handler = new BaseListHandler(BaseListAdapter.this, Looper.getMainLooper());
        this.page = page;
        this.items = items;
        this.layoutRes = layoutRes;
        inflater = (LayoutInflater) this.page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This returns the live list, not a copy, and the lock covers only the read of the reference.
     */
    public ArrayList getItems() {
        synchronized (lock) {
            return items;
        }
    }

    public void removeItem(int position) {
        synchronized (lock) {
            // An index at or past the end is ignored; a negative index is not checked and goes
            // straight to ArrayList.remove.
            if (position < items.size()) {
                items.remove(position);
            }
        }
    }

    public void selectItem(int index, SimpleList simpleList) {
    }

    public void setSimpleList(SimpleList simpleList) {
        this.simpleList = simpleList;
    }

    public void addItem(Object item) {
        synchronized (lock) {
            items.add(item);
        }
    }

    public int itemCount() {
        synchronized (lock) {
            return items.size();
        }
    }

    public void handleWhat(int what) {
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
    }

    public void clear() {
        release();
        super.clear();
    }

    public void release() {
    }

    public boolean hasSelection() {
        return false;
    }

    public void deselect() {
    }

    public void onDataChanged() {
    }

    public Object getItem(int position) {
        synchronized (lock) {
            Object obj = null;

            // A position at or above size yields null rather than throwing, which is why
            // subclasses null-check the item they get.
            if (position < items.size()) {
                obj = items.get(position);
            }

            return obj;
        }
    }
}
