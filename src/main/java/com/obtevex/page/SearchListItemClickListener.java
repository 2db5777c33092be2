/*
 * Handles taps on search results. A tap on the last row while a footer exists loads more items;
 * any other tap opens the detail screen for that song with request code 200.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtevex.component.list.SimpleList;

import java.io.Serializable;

class SearchListItemClickListener implements AdapterView.OnItemClickListener {

	final SearchPage page;

	SearchListItemClickListener(SearchPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The footer is the last position, so its index equals getCount() minus one.
		if(page.resultList.getFooterViewsCount() > 0 && position == page.resultList.getCount() - 1){
			SimpleList list = (SimpleList)parent;
			list.refreshItems();
		}else{
			Intent intent = new Intent(page.appContext, ViewDetailPage.class);

			intent.putExtra("MusicListInfo", (Serializable) page.songAdapter.getItem(position));
			intent.putExtra("CallPage", "SearchPage");
			page.startActivityForResult(intent, 200);
		}
	}

}
