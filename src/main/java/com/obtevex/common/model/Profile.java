/*
 * Holds one ring setting as fourteen strings copied unchanged from the response, with plain
 * getters and setters and no checks; a field never set reads back null. It is Serializable with a
 * fixed version id, so a profile can be written out and read back, and that saved form stays
 * readable as long as the fields keep their names and types. No value is parsed here:
 * ring-set-param, ring-set-type and album-dt reach callers as raw text, and whatever format they
 * carry is handled by the code that reads them.
 */
package com.obtevex.common.model;

import java.io.Serializable;

/**
 * A ring setting (FRING_INFO fset): name = cmid, productId = pid, productSubtype = prod-subtype, partCode = part-code, ringCode = ring-code, title = title, artistName = artist-name, artistId = artist-id, ringSetParam = ring-set-param, ringSetType = ring-set-type, albumName = album-name, albumId = album-id, albumDate = album-dt, thumbUrl = thumb-url.
 */
public class Profile implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds cmid despite the field name; getName and setName read and write it.
	 */
	private String name;
	private String productId;
	private String productSubtype;
	private String partCode;
	private String ringCode;
	private String title;
	private String artistName;
	private String artistId;
	private String ringSetParam;
	private String ringSetType;
	private String albumName;
	private String albumId;
	private String albumDate;
	private String thumbUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductSubtype() {
		return productSubtype;
	}

	public void setProductSubtype(String productSubtype) {
		this.productSubtype = productSubtype;
	}

	public String getPartCode() {
		return partCode;
	}

	public void setPartCode(String partCode) {
		this.partCode = partCode;
	}

	public String getRingCode() {
		return ringCode;
	}

	public void setRingCode(String ringCode) {
		this.ringCode = ringCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getRingSetParam() {
		return ringSetParam;
	}

	public void setRingSetParam(String ringSetParam) {
		this.ringSetParam = ringSetParam;
	}

	public String getRingSetType() {
		return ringSetType;
	}

	public void setRingSetType(String ringSetType) {
		this.ringSetType = ringSetType;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumDate() {
		return albumDate;
	}

	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
