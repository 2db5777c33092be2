/*
 * FrameLayout panel used for each page of the Top100 pager, holding a list and a loading overlay
 * from one inflated layout. showLoading, setAdapter, hideLoading and refresh post their view
 * changes through the page's runOnUiThread, so background code can call them directly. setAdapter
 * also hides the loading view before installing the adapter.
 */
package com.obtevex.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.BaseListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.lgu070.R;

class Top100ListPanel extends FrameLayout {
    LayoutInflater inflater;
    SimpleList list;
    LoadingView loading;
    final Top100Page page;

    public Top100ListPanel(Top100Page page, Context context) {
        super(context);
        this.page = page;
        this.inflater = LayoutInflater.from(context);
        // The layout is inflated without a root and added as the only child, so both ids found
        // below must exist in simplelist_top100 or the fields stay null.
        addView(this.inflater.inflate(R.layout.simplelist_top100, null));
        this.list = (SimpleList) findViewById(R.id.simplelist_top100);
        this.loading = (LoadingView) findViewById(R.id.simplelist_loading);
    }

    public void hideLoading() {
        this.page.runOnUiThread(new Top100HideLoadingTask(this));
    }

    /**
     * Unlike the other setters this is applied immediately rather than posted; Top100PagerAdapter
     * calls it while building the genre panel.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.list.setOnItemClickListener(listener);
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.page.runOnUiThread(new Top100SetAdapterTask(this, adapter));
    }

    public void showLoading() {
        this.page.runOnUiThread(new Top100ShowLoadingTask(this));
    }

    /**
     * Refresh only pauses the list, on the UI thread like the setters above, and does nothing if
     * the list is null.
     */
    public void refresh() {
        if (this.list != null) {
            this.page.runOnUiThread(new Runnable() {
                public void run() {
                    list.pause();
                }
            });
        }
    }

    /**
     * Returns false when list is null, and otherwise the result of the list's hasMoreItems.
     */
    public boolean isListEmpty() {
        if (this.list != null) {
            return this.list.hasMoreItems();
        }
        return false;
    }
}
