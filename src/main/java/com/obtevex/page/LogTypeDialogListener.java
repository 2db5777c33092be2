/*
 * Saves the hidden log mode chosen in a four-option radio dialog, then closes the dialog.
 */
package com.obtevex.page;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.obtevex.util.AppPrefs;

class LogTypeDialogListener implements DialogInterface.OnClickListener {
	final SearchPage page;
	private final RadioButton firstButton;
	private final RadioButton secondButton;
	private final RadioButton thirdButton;
	private final RadioButton fourthButton;

	LogTypeDialogListener(SearchPage page, RadioButton first, RadioButton second, RadioButton third, RadioButton fourth) {
		this.page = page;
		this.firstButton = first;
		this.secondButton = second;
		this.thirdButton = third;
		this.fourthButton = fourth;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Buttons are tested in order, so the first checked one wins. If none is checked, the
		// saved mode is "noneLog", the only way this listener stores that value.
		if(firstButton.isChecked()){
			AppPrefs.saveHiddenLog(page, "systemLog");
		}else if(secondButton.isChecked()){
			AppPrefs.saveHiddenLog(page, "networkLog");
		}else if(thirdButton.isChecked()){
			AppPrefs.saveHiddenLog(page, "allLog");
		}else if(fourthButton.isChecked()){
			AppPrefs.saveHiddenLog(page, "saveLog");
		}else{
			AppPrefs.saveHiddenLog(page, "noneLog");
		}
		dialog.dismiss();
	}
}
