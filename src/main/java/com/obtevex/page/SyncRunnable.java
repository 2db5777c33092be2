/*
 * Task that calls requestRingCancel on the owning page when run.
 */
package com.obtevex.page;

class SyncRunnable implements Runnable {
    final AdapterPage page;

    SyncRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        page.requestRingCancel();
    }
}
