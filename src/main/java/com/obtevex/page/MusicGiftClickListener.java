/*
 * Opens the gift-sending screen for a music product from the detail page, passing the product
 * fields in an Item extra. If no product info is loaded, a not-available toast is shown.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.common.model.Item;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

class MusicGiftClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	MusicGiftClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		Item item = new Item();

		if (page.boxProductInfo == null) {
			Logger.log(1, page.logTag, "_boxProductInfo가 null입니다");
			CommonUtil.showToast(page, page.context.getResources().getString(R.string.not_available_service), "");
		} else {
			page.resetPlayer();
			
			// Uses the same field mapping as the bell gift: title into id, label into title,
			// target into size. No Info extra is sent.
			item.setId(page.boxProductInfo.getTitle());
			item.setTitle(page.boxProductInfo.getLabel());
			item.setSize(page.boxProductInfo.getTarget());

			Intent intent = new Intent(page, SendGiftPage.class);
			intent.putExtra("PRODUCT_TYPE", "MUSIC");

			intent.putExtra("MusicListInfo", item);
			page.startActivityForResult(intent, 0);
		}
	}

}
