/*
 * Holds one event as twelve strings copied as received. Most field names do not match their
 * contents, so read them by the mapping above. end-yn comes back from getTag as raw text with no Y
 * check, unlike the boolean getters of Item and Setting.
 */
package com.obtevex.common.model;

import java.io.Serializable;

/**
 * An event (EVENT_LIST, EVENT_INFO): name = event-code, code = event-name, url = banner-url, image = detail-url, price = event-cont, status = start-dt, date = end-dt, tag = end-yn, category = event-kind, type = out-url, note = cons-agree-yn, region = intent-url.
 */
public class Record implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String url;
	private String image;
	private String price;
	private String status;
	private String date;
	private String tag;
	private String category;
	private String type;
	private String note;
	/**
	 * Holds intent-url, not a region.
	 */
	private String region;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
