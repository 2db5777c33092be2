/*
 * Saves the push gateway choice from a two-option dialog: key 0 when the first radio button is
 * checked, 1 otherwise. It then clears the stored registered flag and closes the dialog.
 */
package com.obtevex.page;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.obtevex.util.AppPrefs;

class ConnectionTypeDialogListener implements DialogInterface.OnClickListener {
	final SearchPage page;
	private final RadioButton firstButton;

	ConnectionTypeDialogListener(SearchPage page, RadioButton first) {
		this.page = page;
		this.firstButton = first;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(firstButton.isChecked()){
			AppPrefs.savePushGwKey(page, 0);
		}else {
			AppPrefs.savePushGwKey(page, 1);
		}
		AppPrefs.savePushGwRegistered(page, false);
		dialog.dismiss();
	}
}
