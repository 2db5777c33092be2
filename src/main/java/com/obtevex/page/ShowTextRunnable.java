/*
 * Task that passes the string captured at construction to the page's requestRingAction.
 */
package com.obtevex.page;

class ShowTextRunnable implements Runnable {
    private final String value;
    final AdapterPage page;

    ShowTextRunnable(AdapterPage adapterpage, String s) {
        page = adapterpage;
        value = s;
    }

    public void run() {
        page.requestRingAction(value);
    }
}
