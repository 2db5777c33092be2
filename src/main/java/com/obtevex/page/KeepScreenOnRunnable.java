package com.obtevex.page;

import com.obtevex.util.Logger;

class KeepScreenOnRunnable implements Runnable {
    private final boolean keepScreenOn;
    final AdapterPage page;

    KeepScreenOnRunnable(AdapterPage adapterpage, boolean flag) {
        page = adapterpage;
        keepScreenOn = flag;
    }

    public void run() {
        // pendingFlag records the last applied state, so repeated calls with the same value do no
        // window work.
        if (keepScreenOn != ((AdapterPage) (page)).pendingFlag) {
            Logger.logNewFeature(page.logTagName, (new StringBuilder("keepScreenOn : ")).append(keepScreenOn).toString());
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
            if (keepScreenOn)
                page.getWindow().addFlags(128);
            else
                page.getWindow().clearFlags(128);
            ((AdapterPage) (page)).pendingFlag = keepScreenOn;
        }
    }
}
