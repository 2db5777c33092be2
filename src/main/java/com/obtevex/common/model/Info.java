/*
 * Holds four strings of a song's bell or ring product, copied as received with no checks, so null
 * stays null. It is Serializable with a fixed version id, so its serialized form stays readable as
 * long as the fields keep their names and types.
 */
package com.obtevex.common.model;

import java.io.Serializable;

/**
 * A bell or ring product of a song (BELL_RING_PROD_INFO): title = prod-subtype, author = pid, cover = part-code, link = ring-code.
 */
public class Info implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String author;
	private String cover;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
