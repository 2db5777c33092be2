package com.obtevex.page;

class ShowProgressRunnable2 implements Runnable {
    final AdapterPage page;

    ShowProgressRunnable2(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Skipped until the loading view exists; 0 is View.VISIBLE.
        if (page.loadingView != null)
            page.loadingView.setVisibility(0);
    }
}
