/*
 * Positive-button callback for an image popup that passes the string captured at construction to
 * PopupPage.openLink; the negative listener does the same.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class PopupImageConfirmListener implements PositiveListener {
    private final String message;
    final PopupPage page;

    PopupImageConfirmListener(PopupPage popupPage, String str) {
        this.page = popupPage;
        this.message = str;
    }

    public void onPositive() {
        this.page.openLink(this.message);
    }
}
