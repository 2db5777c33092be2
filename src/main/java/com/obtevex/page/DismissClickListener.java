/*
 * Click listener that saves the banner as disabled through AppPrefs, then hides the banner on the
 * owning page.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.AppPrefs;

class DismissClickListener implements View.OnClickListener {
    final AdapterPage page;

    DismissClickListener(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void onClick(View view) {
        AppPrefs.saveBannerEnabled(page, false);
        page.hideBanner();
    }
}
