/*
 * Positive-button listener whose onPositive does nothing; the stored page is not read in this
 * class.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class EmptyPositiveListener implements PositiveListener {
    final AdapterPage adapterPage;

    EmptyPositiveListener(AdapterPage adapterpage) {
        adapterPage = adapterpage;
    }

    public void onPositive() {
    }
}
