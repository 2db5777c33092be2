/*
 * Views of one bell-list row, cached in the row's tag by MyMusicBellAdapter.getView and passed to
 * PlayClickListener so a click can change this row's play button.
 */
package com.obtevex.component.list.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyMusicViewHolder {
	public TextView title;
	public ImageView thumb;
	public RelativeLayout thumbContainer;
	public Button playButton;
	public LinearLayout bellLayout;
	final MyMusicBellAdapter adapter;

	public MyMusicViewHolder(MyMusicBellAdapter adapter) {
		this.adapter = adapter;
	}
}
