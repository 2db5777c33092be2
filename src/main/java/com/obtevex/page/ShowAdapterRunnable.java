package com.obtevex.page;

import com.obtevex.component.list.adapter.ListDataSource;

/**
 * Sets the adapter, then shows the list and hides the spinner.
 */
class ShowAdapterRunnable implements Runnable {
	ShowAdapterRunnable(GuideListView view, ListDataSource adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	public void run() {
		this.view.list.setListAdapter(this.adapter);
		this.view.list.setVisibility(0);
		this.view.loadingView.setVisibility(8);
	}

	final GuideListView view;
	private final ListDataSource adapter;
}
