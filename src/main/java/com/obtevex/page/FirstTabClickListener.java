/*
 * Tab click on the notice settings that shows the start-time picker, hides the end-time picker and
 * moves the selected state from the end tab to the start tab.
 */
package com.obtevex.page;

import android.view.View;

/**
 * Shows the start picker.
 */
class FirstTabClickListener implements View.OnClickListener {
    final NoticeServicePage page;

    FirstTabClickListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onClick(View v) {
        // Runs only while the start picker is GONE, so clicking the tab that is already shown
        // changes nothing.
        if (this.page.startTimePicker.getVisibility() == View.GONE) {
            this.page.startTimePicker.setVisibility(View.VISIBLE);
            this.page.endTimePicker.setVisibility(View.GONE);
            this.page.startTab.setSelected(true);
            this.page.endTab.setSelected(false);
        }
    }
}
