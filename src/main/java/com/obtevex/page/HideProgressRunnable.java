package com.obtevex.page;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final AdapterPage page;

    HideProgressRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // INVISIBLE, so the view keeps its layout space.
        if (page.loadingView != null)
            page.loadingView.setVisibility(View.INVISIBLE);
    }
}
