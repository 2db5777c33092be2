/*
 * Task that calls checkEventResult on the owning page when run.
 */
package com.obtevex.page;

class UpdateRunnable implements Runnable {
    final AdapterPage page;

    UpdateRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        page.checkEventResult();
    }
}
