/*
 * Negative-button callback for a text popup that, like its positive counterpart, opens the
 * captured string through PopupPage.openLink.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class PopupTextLinkListener implements NegativeListener {
    private final String message;
    final PopupPage page;

    PopupTextLinkListener(PopupPage popupPage, String str) {
        this.page = popupPage;
        this.message = str;
    }

    public void onNegative() {
        this.page.openLink(this.message);
    }
}
