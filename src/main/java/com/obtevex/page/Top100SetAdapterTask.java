/*
 * Runnable posted by Top100ListPanel.setAdapter that, on the UI thread, hides the loading view and
 * then installs the adapter on the panel's list.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.list.adapter.BaseListAdapter;

class Top100SetAdapterTask implements Runnable {
    private final BaseListAdapter adapter;
    final Top100ListPanel panel;

    Top100SetAdapterTask(Top100ListPanel top100ListPanel, BaseListAdapter baseListAdapter) {
        this.panel = top100ListPanel;
        this.adapter = baseListAdapter;
    }

    public void run() {
        this.panel.loading.setVisibility(View.GONE);
        this.panel.list.setListAdapter(this.adapter);
    }
}
