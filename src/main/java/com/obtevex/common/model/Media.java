/*
 * Holds one fee entry as raw strings and converts them on read: counts, price, play time and size
 * become int only in their getters, so a bad value never fails when it is set.
 */
package com.obtevex.common.model;

import com.obtevex.util.CommonUtil;

import java.io.Serializable;

/**
 * A fee entry (PROD_FEE_INFO fee): title = fee-name, artist = fee-date, album = fee-prod-subtype,
 * bitrate = mp3-total-cnt, sampleRate = mp3-remains-cnt, channels = rpl-cnt, trackNumber =
 * re-down-cnt, duration = play-time (seconds), size = size (bytes), rating = unit-price, tags =
 * miss-cmid, favorite = charge-down-yn; path = the guide text that goes with it.
 */
public class Media implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String artist;
	private String album;
	private String bitrate;
	private String sampleRate;
	private String channels;
	private String trackNumber;
	private String duration;
	private String size;
	private String rating;
	private String tags;
	private String favorite;
	private String path;

	/**
	 * Parses after trimming, so " 320 " gives 320; null, empty or non-numeric text, or a number
	 * beyond int range, gives 0, which the getters pass on as if it were a real zero.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public int getBitrate() {
		return toInt(bitrate);
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public void setSampleRate(String sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setChannels(String channels) {
		this.channels = channels;
	}

	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/** play-time in seconds as m:ss. */
	public String getFormattedDuration() {
		// Seconds are turned into milliseconds first, so 95 becomes 95000; values above 2147483
		// seconds overflow the int product.
		return CommonUtil.formatDuration(toInt(duration) * 1000);
	}

	public void setSize(String size) {
		this.size = size;
	}

	/** size in bytes, formatted as CommonUtil.formatFileSize does. */
	public String getFormattedSize() {
		// A size that does not parse, or that exceeds int range, is formatted as 0.
		return CommonUtil.formatFileSize(toInt(size));
	}

	/** unit-price in won. */
	public int getRating() {
		return toInt(rating);
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
