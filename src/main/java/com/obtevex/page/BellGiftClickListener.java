/*
 * Starts the gift-sending screen for the bell product loaded on the detail page. The product's
 * fields go into Item and Info extras; if no product info is loaded, a not-available toast is
 * shown instead.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.common.model.Info;
import com.obtevex.common.model.Item;
import com.obtevex.util.CommonUtil;
import com.obtevex.util.Logger;
import com.lgu070.R;

class BellGiftClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	BellGiftClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {

		if (page.boxProductInfo == null){
			Logger.log(1, page.logTag, "boxProductInfo가 null입니다");
			CommonUtil.showToast(page, page.context.getResources().getString(R.string.not_available_service), "");
		}else{
			page.resetPlayer();
			
			// The setter names do not match the product fields: title goes into id, label into
			// title and target into size, so any reader must use the same mapping.
			Item item = new Item();
			item.setId(page.boxProductInfo.getTitle());
			item.setTitle(page.boxProductInfo.getLabel());
			item.setSize(page.boxProductInfo.getTarget());

			Info info = new Info();
			info.setAuthor(page.boxProductInfo.getSubtitle());
			info.setCover(page.boxProductInfo.getKind());

			Intent intent = new Intent(page, SendGiftPage.class);
			intent.putExtra("PRODUCT_TYPE", "BELL");
			intent.putExtra("CurrentSection", page.boxProductInfo.getKind());

			intent.putExtra("MusicListInfo", item);
			intent.putExtra("BellInfo", info);

			page.startActivityForResult(intent, 0);
		}
	}

}
