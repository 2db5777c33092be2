package com.obtevex.page;

import android.widget.PopupWindow;

/**
 * Clears the menu button's selected state whenever the drop-down window closes, however it was
 * dismissed.
 */
class MenuPopupDismissListener implements PopupWindow.OnDismissListener {
	MenuPopupDismissListener(MenuAdapterPage page) {
		this.page = page;
	}

	public void onDismiss() {
		page.menuButton.setSelected(false);
	}

	final MenuAdapterPage page;
}
