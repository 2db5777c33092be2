/*
 * Positive-button callback that makes the Top100 page load again by calling loadBellFromUrl with a
 * null argument.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;

class Top100ReloadConfirmListener implements PositiveListener {
    final Top100Page page;

    Top100ReloadConfirmListener(Top100Page top100Page) {
        this.page = top100Page;
    }

    public void onPositive() {
        this.page.loadBellFromUrl(null);
    }
}
