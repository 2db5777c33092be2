/*
 * Tab click on the notice settings that shows the end-time picker, hides the start-time picker and
 * moves the selected state to the end tab.
 */
package com.obtevex.page;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final NoticeServicePage page;

    SecondTabClickListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onClick(View v) {
        // Acts only while the end picker is GONE, so repeat clicks on the shown tab do nothing.
        if (this.page.endTimePicker.getVisibility() == View.GONE) {
            this.page.startTimePicker.setVisibility(View.GONE);
            this.page.endTimePicker.setVisibility(View.VISIBLE);
            this.page.startTab.setSelected(false);
            this.page.endTab.setSelected(true);
        }
    }
}
