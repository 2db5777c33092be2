/*
 * On confirm, shows the info layout with the selected product's code, clears and focuses the
 * number input, opens the soft keyboard for it and hides the join form, the reverse of the
 * keyboard-hiding click.
 */
package com.obtevex.page;

import android.view.View;

import com.obtevex.component.contact.PositiveListener;

class ShowInputCallback implements PositiveListener {

	final MonthlyFreeJoinPage page;

	ShowInputCallback(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void onPositive() {
		this.page.joinInfoLayout.setVisibility(View.VISIBLE);
		this.page.nameText.setText(this.page.selectedProduct.getCode());
		this.page.numberInput.requestFocus();
		this.page.numberInput.setText("");
		this.page.inputMethodManager.showSoftInput(this.page.numberInput, 0);
		this.page.joinFormLayout.setVisibility(View.GONE);
	}
}
