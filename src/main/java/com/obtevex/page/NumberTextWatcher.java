/*
 * TextWatcher that trims the field after every change; only afterTextChanged acts, and the other
 * two callbacks are empty.
 */
package com.obtevex.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the join number field at most 13 characters long, the longest number sendBackKey accepts.
 */
class NumberTextWatcher implements TextWatcher {

	final MonthlyFreeJoinPage page;

	NumberTextWatcher(MonthlyFreeJoinPage page) {
		this.page = page;
	}

	public void afterTextChanged(Editable editable) {
		if (editable.length() > 13) {
			// Pasting 15 characters deletes positions 13 to 15, keeping the first 13; the delete
			// calls afterTextChanged again, which then sees 13 and stops.
			editable.delete(13, editable.length());
		}
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
