/*
 * Runnable that reloads an AdapterPage in two calls, prepareRefresh then loadBellAndRingInfo,
 * always in that order.
 */
package com.obtevex.page;

class ReloadBellAndRingRunnable implements Runnable {
    final AdapterPage page;

    ReloadBellAndRingRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Resets the page state before reloading the bell and ring info.
        page.prepareRefresh();
        page.loadBellAndRingInfo();
    }
}
