/*
 * Runnable that, when run, calls initBannerImage on the page it was built with.
 */
package com.obtevex.page;

class PageReloadTask implements Runnable {
    final AdapterPage adapterPage;

    PageReloadTask(AdapterPage adapterpage) {
        adapterPage = adapterpage;
    }

    public void run() {
        adapterPage.initBannerImage();
    }
}
