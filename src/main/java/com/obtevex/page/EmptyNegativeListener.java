/*
 * Negative-button listener whose onNegative does nothing; the stored page is not read in this
 * class.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class EmptyNegativeListener implements NegativeListener {
    final AdapterPage adapterPage;

    EmptyNegativeListener(AdapterPage adapterpage) {
        adapterPage = adapterpage;
    }

    public void onNegative() {
    }
}
