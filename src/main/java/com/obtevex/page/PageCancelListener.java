/*
 * Dialog cancel listener whose onCancel is empty, so cancelling does nothing here; the page
 * reference goes unused in this class.
 */
package com.obtevex.page;

import android.content.DialogInterface;

class PageCancelListener implements android.content.DialogInterface.OnCancelListener {
    final AdapterPage adapterPage;

    PageCancelListener(AdapterPage adapterpage) {
        adapterPage = adapterpage;
    }

    public void onCancel(DialogInterface dialoginterface) {
    }
}
