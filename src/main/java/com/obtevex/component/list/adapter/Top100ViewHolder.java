/*
 * Keeps the views of one ranked row. rankText and rank100Text share the rank slot, and getView
 * makes exactly one of them visible for each position.
 */
package com.obtevex.component.list.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Top100ViewHolder {

	public TextView rankText;
	public TextView rank100Text;
	
	
	public TextView titleText;
	
	public TextView artistText;
	
	public ImageView thumbnail;
	
	public ImageButton detailButton;
	public View rankView;
	
	final Top100ListAdapter adapter;
	
	/**
	 * 생성자 
	 */
	public Top100ViewHolder(Top100ListAdapter adapter) {
		this.adapter = adapter;
	}
	
} // end of Top100ViewHolder class
