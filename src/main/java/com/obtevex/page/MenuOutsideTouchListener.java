/*
 * Closes the page's drop-down menu window when a touch lands outside it, consuming that touch. All
 * other touches pass through unhandled.
 */
package com.obtevex.page;

import android.view.MotionEvent;
import android.view.View;

class MenuOutsideTouchListener implements View.OnTouchListener {
	MenuOutsideTouchListener(MenuAdapterPage page) {
		this.page = page;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside closes the drop-down
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			page.dropDownWindow.dismiss();
			return true;
		}
		return false;
	}

	final MenuAdapterPage page;
}
