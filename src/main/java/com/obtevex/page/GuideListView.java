/*
 * A panel for one guide tab that shows an inflated expandable list and a loading spinner. Its show
 * and hide methods post runnables through the owning page's runOnUiThread. Background loaders can
 * therefore call them from any thread.
 */
package com.obtevex.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.adapter.ListDataSource;
import com.obtevex.component.ui.LoadingView;
import com.lgu070.R;

class GuideListView extends RelativeLayout {
	LayoutInflater inflater;
	LoadingView loadingView;
	ExpandableList list;

	public GuideListView(GuidePage page, Context context) {
		super(context);
		guidePage = page;
		inflater = LayoutInflater.from(context);
		// The list and spinner lookups below expect these ids in this layout; a missing id leaves
		// that field null.
		addView(inflater.inflate(R.layout.expandablelist_guide, null));
		list = (ExpandableList) findViewById(R.id.list_guide_page);
		loadingView = (LoadingView) findViewById(R.id.expandablelist_loading);
	}

	public void hideLoading() {
		guidePage.runOnUiThread(new HideLoadingRunnable(this));
	}

	public void setGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
		list.setOnGroupClickListener(listener);
	}

	public void showAdapter(ListDataSource adapter) {
		guidePage.runOnUiThread(new ShowAdapterRunnable(this, adapter));
	}

	public ExpandableList getList() {
		return list;
	}

	public void showLoading() {
		guidePage.runOnUiThread(new ShowLoadingRunnable(this));
	}

	/**
	 * Collapses the expanded group and does nothing if the list was not found in the layout.
	 */
	public void reloadList() {
		if (null != list)
			list.collapseExpandedGroup();
	}

	final GuidePage guidePage;
}
