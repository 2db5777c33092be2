/*
 * Answers contact queries from the fixed CONTACTS table and does nothing for any other operation.
 * query builds a cursor with exactly the requested columns. A phone_lookup URI matches by number;
 * any other URI matches by row position.
 */
package com.obtevex.page;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's contacts as the gift page reads them (authority com.android.contacts): a number's
 * lookup (phone_lookup/{number}) and the row the picker hands back (data/{n}, n counted from 1).
 */
public class ContactsProvider extends ContentProvider {

	/**
	 * Pairs of name and dashed number; in a data URI, row n is entry n-1.
	 */
	static final String[][] CONTACTS = { { "김친구", "010-2222-3333" }, { "박이웃", "010-9999-8888" } };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(columns);
		// Only the digits of the last segment are kept: "010-2222-3333" becomes "01022223333", and
		// data/2 gives "2".
		String key = uri.getLastPathSegment().replaceAll("[^0-9]", "");
		for (int i = 0; i < CONTACTS.length; i++) {
			// The first path segment picks the mode; any segment other than phone_lookup is
			// treated as a row position.
			boolean lookup = "phone_lookup".equals(uri.getPathSegments().get(0));
			// Lookup compares the number without its dashes. No match leaves the cursor empty, but
			// it still has the requested columns.
			if (lookup ? CONTACTS[i][1].replace("-", "").equals(key) : String.valueOf(i + 1).equals(key)) {
				Object[] row = new Object[columns.length];
				for (int c = 0; c < columns.length; c++) {
					// display_name gets the name and every other column gets the number, so a
					// requested id column also holds the number.
					row[c] = columns[c].equals("display_name") ? CONTACTS[i][0] : CONTACTS[i][1];
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
