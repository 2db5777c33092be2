/*
 * Click handler for the first-half section button that mirrors the highlight handler: it resets
 * the ring buttons, styles firstHalfBtn as pressed and selects the front part index.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;
import com.lgu070.R;

class ViewDetailSecondTabClickListener implements View.OnClickListener {
    final ViewDetailPage page;

    ViewDetailSecondTabClickListener(ViewDetailPage viewDetailPage) {
        this.page = viewDetailPage;
    }

    public void onClick(View view) {
        this.page.updateRingButtons();
        this.page.firstHalfBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
        // -1 as an ARGB int is opaque white (0xFFFFFFFF).
        this.page.firstHalfBtn.setTextColor(-1);
        this.page.selectedSection = RequestInfoHelper.frontPartIndex;
        // selectedSection has to be set before refreshSelectedSection, which is called last.
        this.page.refreshSelectedSection();
    }
}
