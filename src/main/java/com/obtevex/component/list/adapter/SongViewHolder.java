/*
 * Holds the views of one song row so that getView can bind a recycled row without searching it
 * again. Fields stay null when they belong to the other row layout.
 */
package com.obtevex.component.list.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class SongViewHolder {
	
	public TextView recentDateText; 
	public TextView titleText;	
	public TextView artistText;
	public TextView albumText;
	
	public ImageView thumbnail;
	public ImageButton detailButton;
	
	final SongListAdapter adapter;
	
	/**
	 * 생성자 
	 */
	public SongViewHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}
	
} // end of SongViewHolder class
