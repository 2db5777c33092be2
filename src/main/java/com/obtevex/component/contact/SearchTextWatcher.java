/*
 * Keeps the friend-ring phone field switching between raw digits and a formatted number.
 * beforeTextChanged records whether an edit replaces existing text. onTextChanged copies the field
 * into inputText. If a user edit hits a formatted number, it rebuilds raw text from rawInput and
 * drops the found state. If the raw input is between minLength and maxLength long and
 * splitPhoneNumber returns a result, it swaps the field to the formatted form.
 */
package com.obtevex.component.contact;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.obtevex.component.dialog.PhoneFormatter;
import com.obtevex.page.AdapterPage;
import com.obtevex.util.Logger;

class SearchTextWatcher implements TextWatcher {
	final FriendRingDialogHelper helper;
	private final AdapterPage page;

	SearchTextWatcher(FriendRingDialogHelper helper, AdapterPage page) {
		this.helper = helper;
		this.page = page;
		replacing = false;
	}

	boolean replacing;

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The length of the selected range, which is zero when there is only a cursor.
		int selection = helper.searchField.getSelectionEnd() - helper.searchField.getSelectionStart();
		Logger.log(1, helper.tag, "TestBefore count :" + count + "after :" + after);
		// Because && binds tighter than ||, this is true when the whole text is selected or when
		// characters are both removed and inserted.
		if (selection > 0 && s.length() == selection || count > 0 && after > 0) {
			replacing = true;
		} else {
			replacing = false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		helper.inputText = helper.searchField.getText().toString();

		if (helper.addressFound && !helper.updatingText) {
			String text;
			Logger.log(1, helper.tag, "주소가 검색된 상태에서 들어온 경우");
			if (!replacing) {
				// A field longer than the formatted text means one character was typed. It is
				// appended to rawInput unless rawInput already holds maxLength characters. A
				// shorter field means a deletion, so the last raw character is dropped.
				if (helper.formattedLength < s.length()) {
					if (helper.rawInput.length() < helper.maxLength) {
						text = helper.rawInput + s.charAt(start);
					} else {
						text = helper.rawInput;
					}
				} else {
					int length = helper.rawInput.length();
					text = helper.rawInput.substring(0, length - 1);
				}
			} else {
				text = s.toString();
			}
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(helper.maxLength);
			helper.searchField.setFilters(filterArray);
			// The found state is cleared before setText because setText calls onTextChanged again
			// at once. That nested call then takes the formatting branch below and runs before
			// this method continues.
			helper.addressFound = false;
			helper.number = "";
			helper.formattedNumber = "";
			helper.searchField.setText(text);
			int pos = helper.searchField.getText().length();
			helper.searchField.setSelection(pos);
		}
		if (helper.inputText.length() >= helper.minLength && helper.inputText.length() <= helper.maxLength && !helper.addressFound) {
			String[] result = PhoneFormatter.splitPhoneNumber(page, helper.inputText);
			if (result != null) {
				helper.number = result[0];
				helper.formattedNumber = result[1];

				helper.addressFound = true;
				// updatingText stays true across setText so the nested onTextChanged skips the
				// rebuild block above.
				helper.updatingText = true;
				helper.formattedLength = helper.formattedNumber.length();
				helper.rawInput = helper.inputText;
				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(helper.formattedLength+1);
				helper.searchField.setFilters(filterArray);

				helper.searchField.setText(helper.formattedNumber);
				int pos = helper.searchField.getText().length();
				helper.searchField.setSelection(pos);
				helper.updatingText = false;
				filterArray = new InputFilter[1];
				// Leaves room for one character past the formatted text. For example, 13 formatted
				// characters allow 14, and a 14th typed character is what the rebuild block
				// detects as typing.
				filterArray[0] = new InputFilter.LengthFilter(Math.max(helper.maxLength, helper.formattedLength + 1));
				helper.searchField.setFilters(filterArray);
			}
		}
	}
}
