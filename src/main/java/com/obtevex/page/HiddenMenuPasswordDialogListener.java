/*
 * Sends a code typed into a hidden-menu password dialog to one of three settings dialogs on the
 * search page; any other text does nothing.
 */
package com.obtevex.page;

import android.content.DialogInterface;
import android.widget.EditText;

class HiddenMenuPasswordDialogListener implements DialogInterface.OnClickListener {

	final SearchPage page;
	private final EditText passwordField;

	HiddenMenuPasswordDialogListener(SearchPage page, EditText passwordField) {
		this.page = page;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Comparison uses equals, so each code must match exactly, including case.
		if("LGU123".equals(passwordField.getText().toString())){
			page.showServerDialog();
		}else if("LGU123##".equals(passwordField.getText()
				.toString())){
			page.showPushDialog();
		}else if("LGULOG00".equals(passwordField.getText()
				.toString())){
			page.showLogTypeDialog();
		}

	}

}
