/*
 * Wraps a task so that the page's loading indicator is shown while the task runs.
 */
package com.obtevex.page;

import com.obtevex.util.Logger;

class ProgressRunnable implements Runnable {
    private final Runnable runnable;
    final AdapterPage page;

    ProgressRunnable(AdapterPage adapterpage, Runnable runnable1) {
        page = adapterpage;
        runnable = runnable1;
    }

    public void run() {
        page.showLoading();
        try {
            runnable.run();
        }
        catch (Exception exception) {
            Logger.logNewFeature(page.logTagName, (new StringBuilder("post :")).append(exception.getMessage()).toString());
            exception.printStackTrace();
        }
        // This line is also reached after an Exception, since that is caught above. An Error is
        // not caught, so it would skip hiding the indicator.
        page.hideLoading();
    }
}
