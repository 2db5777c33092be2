/*
 * An ExpandableListView that remembers one expanded group in expandedGroup, with -1 meaning none,
 * so expanding acts as a toggle: asking to expand the group already open collapses it instead.
 * With collapseOthersOnExpand set, opening a group first collapses the previous one. The
 * overridden collapseGroup resets the tracked index whenever it closes that group.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obtevex.component.list.adapter.ListDataSource;

public class ExpandableList extends ExpandableListView {
	protected String logTag = "ExpandableList";

	private ListDataSource listAdapter;
	private int expandedGroup = -1;
	private boolean collapseOthersOnExpand = true;

	public ExpandableList(Context context) {
		super(context);
	}

	public ExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearItems() {
		if (listAdapter != null) {
			listAdapter.clear();
		}
	}

	public void collapseExpandedGroup() {
		if (expandedGroup != -1) {
			collapseGroup(expandedGroup);
		}
	}

	public boolean canCollapseExpandedGroup() {
		return collapseOthersOnExpand && expandedGroup != -1;
	}

	@Override
	public boolean collapseGroup(int groupPos) {
		if (groupPos == expandedGroup) {
			expandedGroup = -1;
		}
		return super.collapseGroup(groupPos);
	}

	@Override
	public boolean expandGroup(int groupPos) {
		// Example: with group 2 open, expandGroup(2) collapses it, leaving expandedGroup at -1,
		// and still returns true.
		if (groupPos == expandedGroup) {
			collapseGroup(expandedGroup);
			return true;
		} else {
			if (collapseOthersOnExpand && expandedGroup != -1) {
				collapseGroup(expandedGroup);
			}
			expandedGroup = groupPos;
			return super.expandGroup(groupPos);
		}
	}

	public Object getAllItems() {
		return listAdapter == null ? null : listAdapter.getItems();
	}

	public void setIsBefGroupCollapse(boolean val) {
		collapseOthersOnExpand = val;
	}

	public void setListAdapter(ListDataSource listAdapter) {
		// The cast fails with ClassCastException unless the data source also implements
		// ExpandableListAdapter.
		super.setAdapter((ExpandableListAdapter) listAdapter);
		this.listAdapter = listAdapter;

	}

}
