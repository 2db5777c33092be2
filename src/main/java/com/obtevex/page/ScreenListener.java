/*
 * Positive-answer callback tied to an AdapterPage; its onPositive body contains no statements.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class ScreenListener implements PositiveListener {
    final AdapterPage page;

    ScreenListener(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void onPositive() {
    }
}
