/*
 * Holds one guide entry as five strings copied unchanged; no field is checked or parsed, so
 * guide-cont and image-url reach callers exactly as the response gave them, and an unset field
 * reads back null.
 */
package com.obtevex.common.model;

/**
 * A guide entry (GUIDE_LIST): title = guide-code, artist = guide-name, album = image-url, genre = guide-cont, year = soc-code.
 */
public class Ringtone {
	private String title;
	private String artist;
	private String album;
	private String genre;
	private String year;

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
}
