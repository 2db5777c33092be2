/*
 * Lists the device's ringtone files from the media store as ListItems and acts on one of them by
 * its content id. Turning that id back into a media-store URI lets the same item be compared with
 * the phone's ringtone, made the ringtone, or removed. Queries and deletes go through the Context
 * given at construction.
 */
package com.obtevex.component.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.obtevex.common.model.ListItem;
import com.obtevex.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The bells kept on the device: the audio files of the external media store marked as ringtones,
 * and the phone's ringtone setting (RingtoneManager). "Bell" is the only tab that has them.
 */
public class BellStore {

	private static final String TAG = "BellStore";
	/**
	 * The order of this array fixes the cursor indices 0 to 6 read in getBells, so change both
	 * together.
	 */
	private static final String[] COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE,
			MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED };

	private final Context context;

	public BellStore(Context context) {
		this.context = context;
	}

	private static Uri uriOf(long contentId) {
		// Every id is resolved against the external store, the same store getBells queries, so ids
		// taken from there match.
		return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentId);
	}

	/**
	 * Reads the ringtone files of the media store; no store or no rows gives an empty list.
	 */
	public ArrayList<ListItem> getBells(String tab) {
		ArrayList<ListItem> bells = new ArrayList<ListItem>();
		// Only rows whose IS_RINGTONE column equals 1 come back; the null sort order leaves the
		// rows in the provider's order.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
				MediaStore.Audio.Media.IS_RINGTONE + " = ?", new String[] { "1" }, null);
		if (cursor == null) {
			return bells;
		}

		// Built on each call because SimpleDateFormat is not thread-safe; the device's default
		// time zone decides which day is shown.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		try {
			while (cursor.moveToNext()) {
				// DATE_ADDED is in seconds.
				bells.add(new ListItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						Long.toString(cursor.getLong(3)), cursor.getString(4), cursor.getInt(5),
						dateFormat.format(new Date(cursor.getLong(6) * 1000L))));
			}
		} finally {
			// Closed in finally, so a failed row read still releases the cursor.
			cursor.close();
		}
		return bells;
	}

	/**
	 * True when the phone's ringtone is the media-store file contentId.
	 */
	public boolean isRingtone(Context context, long contentId, String tab) {
		Uri current = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
		// The setting's query part is dropped before comparing, so a stored URI that differs only
		// in its query still counts as this file.
		return current != null && uriOf(contentId).equals(current.buildUpon().clearQuery().build());
	}

	/**
	 * Makes the file the phone's ringtone; false when the system refuses (no settings permission).
	 */
	public boolean setAsRingtone(ListItem item) {
		try {
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
					uriOf(item.getContentId()));
			return true;
		} catch (RuntimeException e) {
			Logger.log(1, TAG, "setAsRingtone : " + e);
			return false;
		}
	}

	/**
	 * Removes the file and its media-store row.
	 */
	public void delete(ListItem item) {
		context.getContentResolver().delete(uriOf(item.getContentId()), null, null);
		// The media-store row is removed before the file itself.
		new File(item.getFilePath()).delete();
	}
}
