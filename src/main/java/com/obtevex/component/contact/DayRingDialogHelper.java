/*
 * Shows a dialog with eight toggle buttons, one for "all" and one for each weekday, plus a price
 * line, and tracks the selection in daySelected. Touches go through onTouch, then handleDayClick,
 * then toggleDay, which updates the flags and the button colours together. After each toggle,
 * index 0 is 1 exactly when indices 1 to 7 are all 1. DayRingSaveListener reads indices 1 to 7
 * when the positive button is pressed.
 */
package com.obtevex.component.contact;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtevex.page.AdapterPage;
import com.obtevex.util.CommonUtil;
import com.lgu070.R;

public class DayRingDialogHelper implements View.OnTouchListener {
	protected String tag = "DialogHelper";
	private Button allButton;
	private Button mondayButton;
	private Button tuesdayButton;
	private Button wednesdayButton;
	private Button thursdayButton;
	private Button fridayButton;
	private Button saturdayButton;
	private Button sundayButton;
	private CustomDialogBuilder dialogBuilder;
	/**
	 * One slot for "all" plus seven days.
	 */
	private int dayCount = 8;
	/**
	 * Holds 0 or 1 per slot. It is package-visible so that DayRingSaveListener can read it.
	 */
	byte[] daySelected = new byte[dayCount];

	public DayRingDialogHelper(AdapterPage page, int strValue_price) {
		// dayRing 설정
		for (int i = 0; i < dayCount; i++)
			daySelected[i] = 0;
		View view = View.inflate(page, R.layout.dlg_set_dayring, null);
		allButton = (Button) view.findViewById(R.id.text_all_select_dayring);
		mondayButton = (Button) view.findViewById(R.id.text_monday_select_dayring);
		tuesdayButton = (Button) view.findViewById(R.id.text_tuesday_select_dayring);
		wednesdayButton = (Button) view.findViewById(R.id.text_wednesday_select_dayring);
		thursdayButton = (Button) view.findViewById(R.id.text_thursday_select_dayring);
		fridayButton = (Button) view.findViewById(R.id.text_friday_select_dayring);
		saturdayButton = (Button) view.findViewById(R.id.text_saturday_select_dayring);
		sundayButton = (Button) view.findViewById(R.id.text_sunday_select_dayring);
		TextView txtView = (TextView) view.findViewById(R.id.text_price_dayring);
		txtView.setText("정보료 : " + CommonUtil.formatNumber(strValue_price) + "원/VAT별도");
		allButton.setOnTouchListener(this);
		mondayButton.setOnTouchListener(this);
		tuesdayButton.setOnTouchListener(this);
		wednesdayButton.setOnTouchListener(this);
		thursdayButton.setOnTouchListener(this);
		fridayButton.setOnTouchListener(this);
		saturdayButton.setOnTouchListener(this);
		sundayButton.setOnTouchListener(this);

		// The same view goes to the constructor, which finds the buttons in it, and to setView,
		// which makes it the content for showDialog.
		dialogBuilder = new CustomDialogBuilder(page, view);
		dialogBuilder.setView(view);
		dialogBuilder.setPositiveAction("설정", new DayRingSaveListener(this, page));
		dialogBuilder.setNegativeAction("취소", new DayRingCancelListener(this));
	}

	/**
	 * Tapping "all" selects every day when it is off and clears every day when it is on. Tapping a
	 * single day flips only that day and then rechecks "all". For example, with Monday to Saturday
	 * on (indices 2 to 7), tapping Sunday (index 1) completes 1 to 7 and lights "all".
	 */
	private void toggleDay(int day, View view) {
		if (day == 0) {
			if (daySelected[day] == 0) {
				for (int i = 0; i < dayCount; i++)
					daySelected[i] = 1;
				highlightDay(allButton);
				highlightDay(mondayButton);
				highlightDay(tuesdayButton);
				highlightDay(wednesdayButton);
				highlightDay(thursdayButton);
				highlightDay(fridayButton);
				highlightDay(saturdayButton);
				highlightDay(sundayButton);
			} else {
				for (int i = 0; i < dayCount; i++)
					daySelected[i] = 0;
				resetDay(allButton);
				resetDay(mondayButton);
				resetDay(tuesdayButton);
				resetDay(wednesdayButton);
				resetDay(thursdayButton);
				resetDay(fridayButton);
				resetDay(saturdayButton);
				resetDay(sundayButton);
			}
		} else {
			// Any single-day tap clears "all" first. It is set again below only when turning a day
			// on completes the week, so turning a day off always leaves "all" cleared.
			resetDay(allButton);
			daySelected[0] = 0;
			if (daySelected[day] == 0) {
				daySelected[day] = 1;
				highlightDay(view);
				boolean allFlag = true;
				for (int i = 1; i < dayCount; i++) {
					if (daySelected[i] == 0) {
						allFlag = false;
						break;
					}
				}
				if (allFlag) {
					highlightDay(allButton);
					daySelected[0] = 1;
				}

			} else {
				daySelected[day] = 0;
				resetDay(view);
			}
		}
	}

	// index 0 is "all", 1 is Sunday, 2..7 are Monday..Saturday
	private boolean handleDayClick(View view) {
		boolean result = true;
		switch (view.getId()) {
		case R.id.text_all_select_dayring:
			toggleDay(0, view);
			break;
		case R.id.text_monday_select_dayring:
			toggleDay(2, view);
			break;
		case R.id.text_tuesday_select_dayring:
			toggleDay(3, view);
			break;
		case R.id.text_wednesday_select_dayring:
			toggleDay(4, view);
			break;
		case R.id.text_thursday_select_dayring:
			toggleDay(5, view);
			break;
		case R.id.text_friday_select_dayring:
			toggleDay(6, view);
			break;
		case R.id.text_saturday_select_dayring:
			toggleDay(7, view);
			break;
		case R.id.text_sunday_select_dayring:
			toggleDay(1, view);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * The cast assumes a Button; only the eight day buttons reach here.
	 */
	private void highlightDay(View view) {
		view.setBackgroundResource(R.drawable.btn01_bg_sel);
		((Button) view).setTextColor(Color.WHITE);
	}

	private void resetDay(View view) {
		view.setBackgroundResource(R.drawable.popup_day_default);
		((Button) view).setTextColor(Color.BLACK);
	}

	public void show() {
		dialogBuilder.showDialog();
	}

	/**
	 * Acts only on ACTION_DOWN, so a toggle happens on finger-down. Returning true for a known
	 * button keeps that event from the button's own touch handling. Every other action returns
	 * false.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result = handleDayClick(view);
			break;
		}
		return result;
	}
}
