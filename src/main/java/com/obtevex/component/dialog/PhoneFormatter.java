/*
 * Pads typed phone numbers to twelve digits and pairs a number with its contact name. format keeps
 * the prefix, fills zeros up to length 12 and appends the rest; splitPhoneNumber asks the contacts
 * provider first and formats only when a contact matches.
 */
package com.obtevex.component.dialog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Phone numbers in the 12-digit form the server and CommonUtil.formatPhoneNumber use: zeros are
 * put between the prefix and the middle block, e.g. "01012345678" gives "010012345678" and
 * "0212345678" gives "020012345678".
 */
public class PhoneFormatter {

	public static String format(String number) {
		// "02" is the only two-digit prefix
		int prefixLength = number.startsWith("02") ? 2 : 3;
		// A number no longer than its prefix, such as "02" or "010", comes back unchanged; number
		// must not be null.
		if (number.length() <= prefixLength) {
			return number;
		}
		StringBuilder padded = new StringBuilder(number.substring(0, prefixLength));
		// The zero count is 12 minus the length, so a number of 12 or more digits, e.g.
		// "010123456789", gets none and passes through unchanged.
		for (int i = number.length(); i < 12; i++) {
			padded.append('0');
		}
		padded.append(number.substring(prefixLength));
		return padded.toString();
	}

	/**
	 * Looks the typed number up in the contacts. Returns {12-digit number, contact name}, or null
	 * when no contact has that number or the contacts cannot be read.
	 */
	public static String[] splitPhoneNumber(Context context, String number) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor c;
		try {
			c = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		} catch (SecurityException e) {
			return null;
		}
		if (c == null) {
			return null;
		}
		String[] result = null;
		if (c.moveToFirst()) {
			result = new String[] { format(number), c.getString(0) };
		}
		c.close();
		return result;
	}
}
