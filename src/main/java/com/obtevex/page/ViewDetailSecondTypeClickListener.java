/*
 * Sets RequestInfoHelper.setRingTag as the detail page's job type before calling loadBellFromUrl
 * with null, so the call runs with that job type.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;

class ViewDetailSecondTypeClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	ViewDetailSecondTypeClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v){
		page.jobType = RequestInfoHelper.setRingTag;
		page.loadBellFromUrl(null);
		
	}

}
