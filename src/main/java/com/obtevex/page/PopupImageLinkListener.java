/*
 * Negative-button callback for an image popup that also passes its captured string to
 * PopupPage.openLink, so both buttons open the same link.
 */
package com.obtevex.page;

import com.obtevex.component.contact.NegativeListener;

class PopupImageLinkListener implements NegativeListener {
    private final String message;
    final PopupPage page;

    PopupImageLinkListener(PopupPage popupPage, String str) {
        this.page = popupPage;
        this.message = str;
    }

    public void onNegative() {
        this.page.openLink(this.message);
    }
}
