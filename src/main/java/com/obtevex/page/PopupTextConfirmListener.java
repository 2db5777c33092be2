/*
 * Positive-button callback for a text popup that opens the string given at construction by calling
 * PopupPage.openLink with it.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class PopupTextConfirmListener implements PositiveListener {
    private final String message;
    final PopupPage page;

    PopupTextConfirmListener(PopupPage popupPage, String str) {
        this.page = popupPage;
        this.message = str;
    }

    public void onPositive() {
        this.page.openLink(this.message);
    }
}
