/*
 * Sets RequestInfoHelper.setBellTag as the detail page's job type, then calls loadBellFromUrl with
 * null on that page, so the job type is in place before the call.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;

class ViewDetailFirstTypeClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	ViewDetailFirstTypeClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v){
		page.jobType = RequestInfoHelper.setBellTag;
		page.loadBellFromUrl(null);
		
	}

}
