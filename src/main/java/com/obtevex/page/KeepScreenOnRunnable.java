/*
 * Turns the window's keep-screen-on flag on or off, using the page's pendingFlag to remember the
 * state last applied.
 */
package com.obtevex.page;

import android.view.WindowManager;

import com.obtevex.util.Logger;

class KeepScreenOnRunnable implements Runnable {
    private final boolean keepScreenOn;
    final AdapterPage page;

    KeepScreenOnRunnable(AdapterPage adapterpage, boolean flag) {
        page = adapterpage;
        keepScreenOn = flag;
    }

    public void run() {
        // Logging and the window call are both skipped when the requested state already matches
        // pendingFlag, so repeated posts with the same value do nothing.
        if (keepScreenOn != page.pendingFlag) {
            Logger.logNewFeature(page.logTagName, (new StringBuilder("keepScreenOn : ")).append(keepScreenOn).toString());
            if (keepScreenOn)
                page.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                page.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            page.pendingFlag = keepScreenOn;
        }
    }
}
