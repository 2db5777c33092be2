/*
 * Posted by Top100ListPanel.showLoading through runOnUiThread, so the loading overlay becomes
 * visible on the UI thread even when requested from another thread.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Shows the loading view.
 */
class Top100ShowLoadingTask implements Runnable {
    final Top100ListPanel panel;

    Top100ShowLoadingTask(Top100ListPanel top100ListPanel) {
        this.panel = top100ListPanel;
    }

    public void run() {
        this.panel.loading.setVisibility(View.VISIBLE);
    }
}
