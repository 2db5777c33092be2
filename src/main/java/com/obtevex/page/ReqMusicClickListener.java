/*
 * Send button handler that composes an email from the request page's recipient, subject and body
 * template through CommonUtil.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class ReqMusicClickListener implements View.OnClickListener {

	final ReqMusicPage page;

	ReqMusicClickListener(ReqMusicPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		CommonUtil.sendEmail(this.page.context, this.page.recipientEmail, this.page.subject, this.page.bodyTemplate);
	}
}
