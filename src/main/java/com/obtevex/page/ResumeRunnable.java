package com.obtevex.page;

class ResumeRunnable implements Runnable {
    final AdapterPage page;

    ResumeRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Runs checkBannerService on the page.
        page.checkBannerService();
    }
}
