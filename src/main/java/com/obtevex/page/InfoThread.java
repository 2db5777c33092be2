package com.obtevex.page;

import com.obtevex.util.TypedEntry;

/**
 * Base for loader threads; the caller reads bellInfo after the thread has run.
 */
class InfoThread extends Thread {
    // Set by subclasses when the server answers with an error result
    protected TypedEntry bellInfo;
    final ViewDetailPage page;

    InfoThread(ViewDetailPage viewdetailpage) {
        page = viewdetailpage;
    }
}
