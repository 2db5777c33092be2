/*
 * Loads the next result page: artist and album lists reload under their own tag, and every other
 * list reloads under "Order".
 */
package com.obtevex.page;

import android.view.View;

class SearchOrderClickListener implements View.OnClickListener {

	final SearchPage page;

	SearchOrderClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.pageNo = page.pageNo +1;
		if(page.logTag.equals("ArtistList")
				|| page.logTag.equals("AlbumList")){
			page.loadBellTask(page.logTag);
		} else {
			page.loadBellTask("Order");
		}
	}

}
