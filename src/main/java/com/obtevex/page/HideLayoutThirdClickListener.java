/*
 * Sets the layout given at construction to GONE when the attached view is clicked, removing it
 * from view and from the parent's layout space.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.LinearLayout;

class HideLayoutThirdClickListener implements View.OnClickListener {

	final SearchPage page;
	private final LinearLayout layout;

	HideLayoutThirdClickListener(SearchPage page, LinearLayout layout) {
		this.page = page;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
	}
}
