/*
 * Handles a banner tap by reading an event code from the tapped view's tag. It logs an analytics
 * event and opens the event list screen for that code.
 */
package com.obtevex.page;

import android.content.Intent;
import android.view.View;

import com.obtevex.util.CommonUtil;

class AdapterBannerClickListener implements android.view.View.OnClickListener {
	AdapterBannerClickListener(AdapterPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		String eventCode = (String) view.getTag();
		// A view with no tag is ignored, so an untagged banner does nothing.
		if (null != eventCode) {
			
			CommonUtil.sendEvent("event", (new StringBuilder()).append("evt_ban_").append(eventCode).toString(),(new StringBuilder()).append("evt_banner_").append(eventCode).toString());
			Intent intent = new Intent(page, EventListPage.class);
			intent.putExtra("eventCode", eventCode);
			page.startActivityForResult(intent, 0);
		}
	}

	final AdapterPage page;
}
