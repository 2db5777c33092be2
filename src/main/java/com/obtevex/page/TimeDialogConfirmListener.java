/*
 * Positive-button callback for the time dialog. It reads hour and minute from the start and end
 * pickers and formats each as two formatTwoDigits parts joined by a colon. It shows the results in
 * the two labels, then saves them as the ignore-time range in AppPrefs.
 */
package com.obtevex.page;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.util.AppPrefs;

class TimeDialogConfirmListener implements PositiveListener {
    final NoticeServicePage page;

    TimeDialogConfirmListener(NoticeServicePage page) {
        this.page = page;
    }

    public void onPositive() {
        int sHour = this.page.startTimePicker.getCurrentHour();
        int sMinute = this.page.startTimePicker.getCurrentMinute();
        StringBuilder sb = new StringBuilder();
        // toString is taken from the same builder that is passed to setText, so the saved string
        // and the label text match.
        String startRange = sb.append(this.page.formatTwoDigits(sHour)).append(":").append(this.page.formatTwoDigits(sMinute)).toString();
        this.page.startTimeText.setText(sb);
        int eHour = this.page.endTimePicker.getCurrentHour();
        int eMinute = this.page.endTimePicker.getCurrentMinute();
        StringBuilder sb2 = new StringBuilder();
        String endRange = sb2.append(this.page.formatTwoDigits(eHour)).append(":").append(this.page.formatTwoDigits(eMinute)).toString();
        this.page.endTimeText.setText(sb2);
        // Saved in one call as start then end, after both labels are updated;
        // ServiceTimeApplyClickListener later parses these labels back into numbers.
        AppPrefs.saveIgnoreTimeRange(this.page.context, startRange, endRange);
    }
}
