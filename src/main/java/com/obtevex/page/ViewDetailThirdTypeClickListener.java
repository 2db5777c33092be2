/*
 * Sets RequestInfoHelper.downloadMp3Tag as the detail page's job type, then calls loadBellFromUrl
 * with null; the assignment comes first so the call sees it.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.common.network.helper.RequestInfoHelper;

class ViewDetailThirdTypeClickListener implements View.OnClickListener {

	final MyMusicViewDetailPage page;

	ViewDetailThirdTypeClickListener(MyMusicViewDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v){
		page.jobType = RequestInfoHelper.downloadMp3Tag;
		page.loadBellFromUrl(null);
		
	}

}
