/*
 * Runnable holding an AdapterPage so that checkBannerService can be handed to anything that
 * executes Runnables.
 */
package com.obtevex.page;

class CheckBannerServiceRunnable implements Runnable {
    final AdapterPage page;

    CheckBannerServiceRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Runs checkBannerService on the page.
        page.checkBannerService();
    }
}
