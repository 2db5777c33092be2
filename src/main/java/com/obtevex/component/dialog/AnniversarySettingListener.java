/*
 * Turns the picked date into an eight-digit number, so the range check is a plain integer
 * comparison.
 */
package com.obtevex.component.dialog;

import android.widget.DatePicker;

import com.obtevex.component.contact.PositiveListener;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;

/**
 * Saves the anniversary as yyyyMMdd. Dates before today are refused with dialog 113, dates more
 * than a year after today with dialog 116; today is the number the picker held when it opened.
 */
class AnniversarySettingListener implements PositiveListener {
	final DialogHelper helper;
	private final DatePicker datePicker;
	private final int today;
	private final AdapterPage page;

	AnniversarySettingListener(DialogHelper helper, DatePicker datePicker, int today, AdapterPage page) {
		this.helper = helper;
		this.datePicker = datePicker;
		this.today = today;
		this.page = page;
	}

	@Override
	public void onPositive() {
		// DatePicker months count from 0, hence the +1.
		String value = CommonUtil.formatDateDigits(datePicker.getYear(), datePicker.getMonth() + 1,
				datePicker.getDayOfMonth());
		// yyyyMMdd numbers sort in the same order as the dates they spell, so a later day always
		// gives a larger number.
		int selected = Integer.valueOf(value);
		if (selected < today) {
			helper.showOnUiThread(page, 113, 0, 0, 56);
		} else if (selected > today + 10000) {
			// yyyyMMdd plus 10000 is the same day one year later
			helper.showOnUiThread(page, 116, 0, 0, 56);
		} else {
			// The value is stored in the helper before the request goes out, so the helper already
			// holds it while the request runs.
			helper.setValue(value);
			page.requestPlayAction(value);
		}
	}
}
