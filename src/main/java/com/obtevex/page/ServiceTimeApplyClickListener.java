/*
 * Click handler that reads the start and end time labels, splits each with page.splitTime and
 * opens the time picker dialog preset to those hours and minutes.
 */
package com.obtevex.page;

import android.view.View;

class ServiceTimeApplyClickListener implements View.OnClickListener {
    final NoticeServicePage page;

    ServiceTimeApplyClickListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onClick(View v) {
        // The cast needs the label text to be a String, and parseInt needs elements 0 and 1 of
        // each split to be numeric, or this throws.
        String startTime = (String) this.page.startTimeText.getText();
        String[] startTimeGroup = this.page.splitTime(startTime);
        String endTime = (String) this.page.endTimeText.getText();
        String[] endTimeGroup = this.page.splitTime(endTime);
        this.page.showTimePickerDialog(Integer.parseInt(startTimeGroup[0]), Integer.parseInt(startTimeGroup[1]), Integer.parseInt(endTimeGroup[0]), Integer.parseInt(endTimeGroup[1]));
    }
}
