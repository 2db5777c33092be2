package com.obtevex.component.list.adapter;

import android.view.View;

/**
 * Forwards a click to the first action of the page that owns the adapter.
 */
class FirstActionClickListener implements View.OnClickListener {
	
	final ViewHolder holder;
	
	/**
	 * Constructor. 
	 */
	FirstActionClickListener(ViewHolder holder) {
		this.holder = holder;
	}
	
	/**
	 * Handles the click event. 
	 */
	@Override
	public void onClick(View view) {
		// Reads the adapter and page at click time, so a page swapped into the adapter later still
		// receives the call.
		holder.adapter.page.onFirstAction();
	
	}
} // end of FirstActionClickListener
