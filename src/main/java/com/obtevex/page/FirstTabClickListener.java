package com.obtevex.page;

import android.view.View;

/**
 * Shows the start picker; 8 is View.GONE and 0 is View.VISIBLE.
 */
class FirstTabClickListener implements View.OnClickListener {
    final NoticeServicePage page;

    FirstTabClickListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onClick(View v) {
        // Acts only when the start picker is hidden, so repeat taps do nothing.
        if (this.page.startTimePicker.getVisibility() == 8) {
            this.page.startTimePicker.setVisibility(0);
            this.page.endTimePicker.setVisibility(8);
            this.page.startTab.setSelected(true);
            this.page.endTab.setSelected(false);
        }
    }
}
