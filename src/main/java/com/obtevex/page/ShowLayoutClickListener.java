/*
 * Makes the layout given at construction visible when the attached view is clicked; it is the
 * counterpart of the hide listeners on the search page.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.LinearLayout;

class ShowLayoutClickListener implements View.OnClickListener {

	final SearchPage page;
	private final LinearLayout layout;

	ShowLayoutClickListener(SearchPage page,
			LinearLayout layout) {
		this.page = page;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.VISIBLE);
	}

}
