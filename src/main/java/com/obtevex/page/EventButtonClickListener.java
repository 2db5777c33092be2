package com.obtevex.page;

import android.view.View;
import com.obtevex.util.CommonUtil;

class EventButtonClickListener implements View.OnClickListener {
    final EventListPage page;

    EventButtonClickListener(EventListPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A cons-agree-yn (extraUrl) of "Y" in any case first asks the server whether consent was
        // already given; otherwise the consent prompt is shown.
        if ("Y".equalsIgnoreCase(this.page.extraUrl)) {
            this.page.logTag = "event cons agree chk";
            CommonUtil.sendEvent("event", "evt_but_" + this.page.eventCode, "evt_button_" + this.page.eventCode);
            this.page.loadBellFromUrl(this.page.eventCode);
            return;
        }
        this.page.showConsentDialog();
    }
}
