/*
 * Task that calls applyRing on the owning page when run.
 */
package com.obtevex.page;

class RefreshUiRunnable implements Runnable {
    final AdapterPage page;

    RefreshUiRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        page.applyRing();
    }
}
