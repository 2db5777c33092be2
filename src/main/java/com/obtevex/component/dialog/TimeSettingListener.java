/*
 * Positive-button handler for a pair of hour pickers: it reads both hours, refuses equal ones,
 * otherwise stores and requests the range.
 */
package com.obtevex.component.dialog;

import android.widget.TimePicker;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;

/**
 * Saves the time ring as start and end hour, two digits each, e.g. 9 to 18 gives "0918". The
 * same hour at both ends is refused with dialog 115.
 */
class TimeSettingListener implements PositiveListener {
	final DialogHelper helper;
	private final TimePicker firstPicker;
	private final TimePicker lastPicker;
	private final AdapterPage page;

	TimeSettingListener(DialogHelper helper, TimePicker firstPicker, TimePicker lastPicker, AdapterPage page) {
		this.helper = helper;
		this.firstPicker = firstPicker;
		this.lastPicker = lastPicker;
		this.page = page;
	}

	@Override
	public void onPositive() {
		int first = firstPicker.getCurrentHour();
		int last = lastPicker.getCurrentHour();
		if (first == last) {
			// The 53 matches PageResultListenerB's result id, whose button reopens picker 6;
			// nothing is stored on this path.
			helper.showOnUiThread(page, 115, 0, 0, 53);
			return;
		}
		// Hours run 0 to 23, so each part has one or two digits before padding: 0 to 23 gives
		// "0023", and 22 to 6 gives "2206".
		String value = (first < 10 ? "0" + first : "" + first) + (last < 10 ? "0" + last : "" + last);
		helper.setValue(value);
		page.requestPlayAction(value);
	}
}
