/*
 * Validates the friend-ring entry when the positive button is pressed. Without a found number,
 * empty input shows one message and input outside minLength to maxLength shows another. A found
 * number that has no digit also shows the second message. Otherwise the typed input is formatted
 * with PhoneFormatter.format, and the number is stored and passed to requestPlayAction.
 */
package com.obtevex.component.contact;

import com.obtevex.component.dialog.DialogHelper;
import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.Logger;

class FriendRingSaveListener implements PositiveListener {
	final FriendRingDialogHelper helper;
	private final AdapterPage page;
	
	FriendRingSaveListener(FriendRingDialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
	}
	
	@Override
	public void onPositive() {
		if (!helper.addressFound) {
			if (helper.inputText.length() == 0) {
				DialogHelper.getInstance().showOnUiThread(page, 112, 0, 0, 54);
				return;
			} else if (helper.inputText.length() > helper.maxLength || helper.inputText.length() < helper.minLength) {
				DialogHelper.getInstance().showOnUiThread(page, 111, 0, 0, 54);
				return;
			}
		}
		if (helper.addressFound) {
			// The pattern matches a string made only of non-digits, including an empty one.
			if (helper.number.matches("([^0-9]*)")) {
				DialogHelper.getInstance().showOnUiThread(page, 111, 0, 0, 54);
				return;
			}
		}
		// After the returns above, this condition always holds when no number was found, so typed
		// input is always formatted here.
		if (!helper.addressFound && (helper.inputText.length() >= helper.minLength) && (helper.inputText.length() <= helper.maxLength)) {
			helper.number = PhoneFormatter.format(helper.inputText);
		}
		
		Logger.log(1, helper.tag, "세팅될 전화번호는 " + helper.number);
		String tempValue = helper.number.toString();
		DialogHelper.getInstance().setValue(tempValue);
		page.requestPlayAction(helper.number);
	}
}
