/*
 * Hides the layout passed in at construction when the attached view is clicked, using GONE so the
 * layout also gives up its space in the parent.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.LinearLayout;

class HideLayoutClickListener implements View.OnClickListener {

	final SearchPage page;
	private final LinearLayout layout;

	HideLayoutClickListener(SearchPage page, LinearLayout layout) {
		this.page = page;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
	}
}
