package com.obtevex.page;

class HideProgressRunnable implements Runnable {
    final AdapterPage page;

    HideProgressRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // 4 is View.INVISIBLE, so the view keeps its layout space.
        if (page.loadingView != null)
            page.loadingView.setVisibility(4);
    }
}
