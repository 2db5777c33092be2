/*
 * Handles group taps on the My Music ring list. An expanded group collapses; otherwise a bell load
 * runs for the current button tag.
 */
package com.obtevex.page;

import android.view.View;
import android.widget.ExpandableListView;

class MyMusicGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {

	MyMusicGroupClickListener(MyMusicPage page) {
		this.page = page;
	}

	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		page.groupIndex = groupPosition;
		if (this.page.ringGroupList.isGroupExpanded(page.groupIndex))
			this.page.ringGroupList.collapseGroup(page.groupIndex);
		else
			this.page.loadBellTask(this.page.currentButtonTag);

		// Returning true consumes the click, so the list does not toggle the group on its own.
		return true;
	}


	final MyMusicPage page;
}
