/*
 * Runs a wrapped task and swallows any Exception it throws, logging the message with a post2
 * prefix and printing the stack trace; Errors still propagate.
 */
package com.obtevex.page;

import com.obtevex.util.Logger;

class SafeRunnable implements Runnable {
    private final Runnable runnable;
    final AdapterPage page;

    SafeRunnable(AdapterPage adapterpage, Runnable runnable1) {
        page = adapterpage;
        runnable = runnable1;
    }

    public void run() {
        try {
            runnable.run();
        }
        catch (Exception exception) {
            Logger.logNewFeature(page.logTagName, (new StringBuilder("post2 :")).append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
    }
}
