/*
 * Toggles the join page's agreement flag on each click and swaps the check box image to match, so
 * agreeChecked and the shown drawable stay in step.
 */
package com.obtevex.page;

import android.view.View;

import com.lgu070.R;

class CheckToggleClickListener implements View.OnClickListener {

	final MonthlyFreeJoinPage page;

	CheckToggleClickListener(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		if (!this.page.agreeChecked) {
			this.page.agreeChecked = true;
			this.page.agreeCheckBox.setImageResource(R.drawable.check_focused);
		} else {
			this.page.agreeChecked = false;
			this.page.agreeCheckBox.setImageResource(R.drawable.check_nomal_pressed);
		}

	}
}
