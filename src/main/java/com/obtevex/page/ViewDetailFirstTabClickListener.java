/*
 * Click handler for the highlight section button. It resets the ring buttons with
 * updateRingButtons, then styles the highlight button as pressed and selects the highlight part
 * index before refreshing the section.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class ViewDetailFirstTabClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailFirstTabClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View view) {
        this.page.updateRingButtons();
        this.page.highlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
        // -1 as an ARGB int is opaque white (0xFFFFFFFF).
        this.page.highlightBtn.setTextColor(-1);
        // The index is read from the static RequestInfoHelper.highlightPartIndex at click time.
        this.page.selectedSection = RequestInfoHelper.highlightPartIndex;
        this.page.refreshSelectedSection();
    }
}
