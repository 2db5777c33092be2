package com.obtevex.page;

class LoadRunnable implements Runnable {
    final AdapterPage page;

    LoadRunnable(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void run() {
        // Runs applyBell on the page.
        page.applyBell();
    }
}
