/*
 * Task that runs prepareRefresh first, then reads the page's current ring info and passes it to
 * applyRingInfo.
 */
package com.obtevex.page;

import com.obtevex.common.model.Info;

class ApplyCurrentRunnable implements Runnable {
    final AdapterPage page;

    ApplyCurrentRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        page.prepareRefresh();
        Info info = page.getRingInfo();
        page.applyRingInfo(info);
    }
}
