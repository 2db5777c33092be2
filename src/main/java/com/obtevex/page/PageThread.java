/*
 * Thread bound to an AdapterPage, with a protected done flag that isDone reports.
 */
package com.obtevex.page;

class PageThread extends Thread {
    protected boolean done = false;
    final AdapterPage page;

    public boolean isDone() {
        return this.done;
    }

    PageThread(AdapterPage page) {
        this.page = page;
    }
}
