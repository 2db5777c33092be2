package com.obtevex.page;

class RefreshRunnable2 implements Runnable {
    final AdapterPage page;

    RefreshRunnable2(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Resets the page state before reloading the bell and ring info.
        page.prepareRefresh();
        page.loadBellAndRingInfo();
    }
}
