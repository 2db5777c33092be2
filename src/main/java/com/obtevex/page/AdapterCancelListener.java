/*
 * Cancelling the dialog this listener is attached to sends the owning AdapterPage back to its top
 * page through returnToTopPage.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class AdapterCancelListener implements DialogInterface.OnCancelListener {
    final AdapterPage page;

    AdapterCancelListener(AdapterPage adapterPage) {
        this.page = adapterPage;
    }

    public void onCancel(DialogInterface dialog) {
        this.page.returnToTopPage();
    }
}
