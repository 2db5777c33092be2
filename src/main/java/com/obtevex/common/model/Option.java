/*
 * Holds one MP3 product as three strings; isFlag reads downloadable-yn and is true only for the
 * exact text Y, so null or any other value means not downloadable.
 */
package com.obtevex.common.model;

/**
 * An MP3 product (MUSIC_PRODUCT_LIST prod): name = music-prod-type, value = pid, flag =
 * downloadable-yn.
 */
public class Option {
	private String name;
	private String value;
	private String flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isFlag() {
		return "Y".equals(flag);
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
