/*
 * Backs the media store with an in-memory SQLite table, so tests can list, read by id and delete
 * ringtone files. addBell inserts through the app's content resolver, so it works only after the
 * provider is registered under "media".
 */
package com.obtevex.page;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The device's media store as BellStore and the ringtone setting read it: the audio files of
 * external storage (content://media/external/audio/media[/id]). Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path makes an in-memory database, so each provider instance starts with an empty
		// table.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _size INTEGER,"
				+ " mime_type TEXT, duration INTEGER, date_added INTEGER, is_ringtone INTEGER)");
		return true;
	}

	/** Adds a ringtone file of the given title; its row's uri. */
	public static Uri addBell(java.io.File file, String title, int millis) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Audio.Media.DATA, file.getPath());
		row.put(MediaStore.Audio.Media.TITLE, title);
		row.put(MediaStore.Audio.Media.SIZE, file.length());
		row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		row.put(MediaStore.Audio.Media.DURATION, millis);
		// DATE_ADDED is fixed, so every added row has the same date.
		row.put(MediaStore.Audio.Media.DATE_ADDED, 1450000000L);
		row.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
		return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
	}

	private static String where(Uri uri, String selection) {
		return uri.getPathSegments().size() == 4 ? "_id = " + ContentUris.parseId(uri) : selection;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
		// The selection arguments are dropped for an item uri because the id clause has no
		// placeholders.
		return db.query("audio", columns, where(uri, selection), uri.getPathSegments().size() == 4 ? null : args,
				null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the given uri; a failed insert gives an id of -1.
		return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", where(uri, selection), uri.getPathSegments().size() == 4 ? null : args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "audio/mpeg";
	}
}
