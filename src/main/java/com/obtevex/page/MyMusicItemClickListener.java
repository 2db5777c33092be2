/*
 * Opens the detail page for a clicked row of the main list, passing the row's item and the
 * adapter's product type and box type as extras.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MyMusicItemClickListener implements AdapterView.OnItemClickListener {

	final MyMusicPage page;

	MyMusicItemClickListener(MyMusicPage page) {
		this.page = page;
	}

	public void onItemClick(AdapterView parent, View v,
								final int position, long id) {
		Intent intent = new Intent(this.page, MyMusicViewDetailPage.class);
		// The cast lets the item go into the intent; a non-serializable item throws
		// ClassCastException here.
		intent.putExtra("BoxProductListInfo", (Serializable) this.page.mainAdapter.getItem(position));
		intent.putExtra("ProductType", this.page.mainAdapter.getProductType());
		intent.putExtra("BoxType", this.page.mainAdapter.getBoxType());
		this.page.startActivityForResult(intent, 0);
	}
}
