/*
 * Posted by GuideListView.showAdapter to install a loaded adapter on the UI thread and swap the
 * spinner for the list.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.list.adapter.ListDataSource;

class ShowAdapterRunnable implements Runnable {
	ShowAdapterRunnable(GuideListView view, ListDataSource adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	public void run() {
		this.view.list.setListAdapter(this.adapter);
		this.view.list.setVisibility(View.VISIBLE);
		this.view.loadingView.setVisibility(View.GONE);
	}

	final GuideListView view;
	private final ListDataSource adapter;
}
