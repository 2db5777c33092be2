/*
 * Forwards every click to the owning page's handleActionClick; which view was clicked is ignored.
 */
package com.obtevex.page;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AdapterPage page;

    ActionClickListener(AdapterPage adapterpage) {
        page = adapterpage;
    }

    public void onClick(View view) {
        page.handleActionClick();
    }
}
