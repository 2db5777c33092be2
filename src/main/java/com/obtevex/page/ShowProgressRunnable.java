/*
 * Runnable that shows the AdapterPage's loading view when one exists.
 */
package com.obtevex.page;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final AdapterPage page;

    ShowProgressRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Skipped until the loading view exists.
        if (page.loadingView != null)
            page.loadingView.setVisibility(View.VISIBLE);
    }
}
