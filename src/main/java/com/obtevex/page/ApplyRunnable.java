/*
 * Task that applies the bell whose id the page reports when the task runs.
 */
package com.obtevex.page;

class ApplyRunnable implements Runnable {
    final AdapterPage page;

    ApplyRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        page.applyBellById(page.getBellType());
    }
}
