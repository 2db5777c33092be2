package com.obtevex.page;

/**
 * Hides the loading view; 8 is View.GONE.
 */
class Top100HideLoadingTask implements Runnable {
    final Top100ListPanel panel;

    Top100HideLoadingTask(Top100ListPanel top100ListPanel) {
        this.panel = top100ListPanel;
    }

    public void run() {
        this.panel.loading.setVisibility(8);
    }
}
