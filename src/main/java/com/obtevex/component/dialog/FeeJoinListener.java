/*
 * Leads from the plan dialog to the plan page with the Ring tab preselected.
 */
package com.obtevex.component.dialog;

import android.content.Intent;
import android.view.View;

import com.obtevex.page.AdapterPage;
import com.obtevex.page.MonthlyFreeJoinPage;

/**
 * The join button inside dialog 2: closes the dialog and opens the plan page.
 */
class FeeJoinListener implements View.OnClickListener {
	final DialogHelper helper;
	private final AdapterPage page;

	FeeJoinListener(DialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// Dismissed first so the dialog is not left open behind the new page.
		helper.dialog.dismiss();
		Intent intent = new Intent(page, MonthlyFreeJoinPage.class);
		intent.putExtra("focussed_tab", "Ring");
		// Request code 1 marks the return from the plan page; the contact picker uses 0.
		page.startActivityForResult(intent, 1);
	}
}
