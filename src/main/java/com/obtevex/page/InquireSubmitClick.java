/*
 * Opens an email draft to the inquiry page's address and subject, with its guide text as the body.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.util.CommonUtil;

class InquireSubmitClick implements View.OnClickListener {
	InquireSubmitClick(InquirePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		CommonUtil.sendEmail(this.page.context, this.page.email, this.page.subject, this.page.guideText);
	}

	final InquirePage page;
}
