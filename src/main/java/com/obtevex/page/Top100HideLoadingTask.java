/*
 * Runnable posted by Top100ListPanel.hideLoading through runOnUiThread, so the loading view
 * changes on the UI thread.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Hides the loading view.
 */
class Top100HideLoadingTask implements Runnable {
    final Top100ListPanel panel;

    Top100HideLoadingTask(Top100ListPanel top100ListPanel) {
        this.panel = top100ListPanel;
    }

    public void run() {
        this.panel.loading.setVisibility(View.GONE);
    }
}
