package com.obtevex.page;

import android.view.View;

class ShowProgressRunnable2 implements Runnable {
    final AdapterPage page;

    ShowProgressRunnable2(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Skipped until the loading view exists.
        if (page.loadingView != null)
            page.loadingView.setVisibility(View.VISIBLE);
    }
}
