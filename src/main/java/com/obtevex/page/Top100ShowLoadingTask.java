package com.obtevex.page;

/**
 * Shows the loading view; 0 is View.VISIBLE.
 */
class Top100ShowLoadingTask implements Runnable {
    final Top100ListPanel panel;

    Top100ShowLoadingTask(Top100ListPanel top100ListPanel) {
        this.panel = top100ListPanel;
    }

    public void run() {
        this.panel.loading.setVisibility(0);
    }
}
