/*
 * Holds a song as received, every field a string with no parsing, plus a thumbnail drawable
 * attached after it loads. The drawable is transient, so a copy made by serialization comes back
 * with it null and callers must load it again; all other fields survive the round trip.
 */
package com.obtevex.common.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A song (MUSIC_LIST, SEARCH_MUSIC, MUSIC_INFO music): id = cmid, artist = album-id, album =
 * album-name, url = artist-id, duration = artist-name, size = thumb-url, format = updown, path =
 * album-dt, category = playtime, enabled = new-yn. The thumbnail is loaded later and not passed on.
 */
public class Item implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String artist;
	private String album;
	private String url;
	private String duration;
	private String size;
	private String format;
	private String path;
	private String category;
	private String enabled;
	/**
	 * Null until setThumbnail is called; a Drawable is not Serializable, so leaving it out of the
	 * serial form is what lets the song be serialized at all.
	 */
	private transient Drawable thumbnail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/** new-yn: "Y" marks a new song. */
	public boolean isEnabled() {
		// Only the exact text Y gives true; null, N, a lowercase y or any other value gives false.
		return "Y".equals(enabled);
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public Drawable getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}
}
