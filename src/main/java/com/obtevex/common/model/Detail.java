/*
 * Carries one row of a box list: seven strings kept as the server sent them, plus the song they
 * belong to. It is Serializable, so the whole object, song included, can be written out and read
 * back; the song's thumbnail is the one part lost on the way, because Item marks it transient.
 */
package com.obtevex.common.model;

import java.io.Serializable;

/**
 * A row of a box (BOX_PRODUCT_LIST prod): name = box-code, artist = prod-subtype, album = pid, genre = ring-code, year = action-dt, duration = action-ctn, url = part-code; item = the song.
 */
public class Detail implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String artist;
	private String album;
	private String genre;
	private String year;
	private String duration;
	private String url;
	/**
	 * Null until setItem is called; nothing in this class fills it.
	 */
	private Item item;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}
}
