package com.obtevex.component.list.adapter;

import android.view.View;

/**
 * Forwards a click to the third action of the page that owns the adapter.
 */
class ThirdActionClickListener implements View.OnClickListener {
	
	final ViewHolder holder;
	
	/**
	 * Constructor. 
	 */
	ThirdActionClickListener(ViewHolder holder) {
		this.holder = holder;
	}
	
	/**
	 * Handles the click event. 
	 */
	@Override
	public void onClick(View view) {
		// Reads the adapter and page at click time, so a page swapped into the adapter later still
		// receives the call.
		holder.adapter.page.onThirdAction();
	}
	
} // end of ThirdActionClickListener
