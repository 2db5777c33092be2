/*
 * Opens the gift-sending screen for a ring product, filling Item and Info extras from one of two
 * sources on the detail page. When the box type is "none" or the page was opened from
 * ExternalPage, frSetInfo is used; otherwise boxProductListInfo and boxProductId are used. If the
 * chosen source is null, a not-available toast is shown and no screen opens.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

class RingGiftClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	RingGiftClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		Item item = new Item();
		Info info = new Info();

		Intent intent = new Intent(page, SendGiftPage.class);
		// Either condition is enough, so a page opened from ExternalPage uses frSetInfo even when
		// boxType holds another value.
		boolean fromSetInfo = "none".equals(page.boxType) || "ExternalPage".equals(page.callPage);
		if (fromSetInfo) {
			Logger.log(1, page.logTag, "선물하기 none정보 세팅");

			if (page.frSetInfo != null) {
				item.setId(page.frSetInfo.getName());
				item.setTitle(page.frSetInfo.getTitle());
				item.setSize(page.frSetInfo.getThumbUrl());

				info.setAuthor(page.frSetInfo.getProductId());
				info.setLink(page.frSetInfo.getRingCode());
				info.setCover(page.frSetInfo.getPartCode());
				// In this branch the CurrentRingType extra comes from the product subtype; the
				// other branch takes it from boxProductId.
				intent.putExtra("CurrentRingType", page.frSetInfo.getProductSubtype());
			}else{
				CommonUtil.showToast(page, page.context.getResources().getString(R.string.not_available_service), "");
				Logger.log(1, page.logTag, "frSetInfo가 null입니다");
			}
		} else {
			if (page.boxProductListInfo != null) {
				// The item is read without a null check, so boxProductListInfo must hold an item
				// whenever it is set.
				Item _item = page.boxProductListInfo.getItem();

				item.setId(_item.getId());
				item.setTitle(_item.getTitle());
				item.setSize(_item.getSize());

				info.setAuthor(page.boxProductListInfo.getAlbum());
				info.setLink(page.boxProductListInfo.getGenre());
				info.setCover(page.boxProductListInfo.getUrl());

				intent.putExtra("CurrentRingType", page.boxProductId);
			}else{
				Logger.log(1, page.logTag, "_productlistInfo가 null입니다");
				CommonUtil.showToast(page, page.context.getResources().getString(R.string.not_available_service), "");
			}
		}
		// The gift page opens only if the source used by the branch taken is set.
		if(fromSetInfo ? page.frSetInfo != null : page.boxProductListInfo != null){
			page.resetPlayer();
			intent.putExtra("PRODUCT_TYPE", "RING");
			intent.putExtra("MusicListInfo", item);
			intent.putExtra("RingInfo", info);
			page.startActivityForResult(intent, 0);
		}

	}

}
