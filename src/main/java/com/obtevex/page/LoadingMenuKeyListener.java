package com.obtevex.page;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true consumes the key, so the menu key is swallowed; every other key goes through.
 */
class LoadingMenuKeyListener implements DialogInterface.OnKeyListener {
	LoadingMenuKeyListener(LoadingPage page) {
		this.page = page;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
		// consume the menu key (82) while the dialog is shown
		return 82 == keyCode;
	}

	final LoadingPage page;
}
