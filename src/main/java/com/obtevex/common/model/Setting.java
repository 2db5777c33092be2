/*
 * Holds one notice as six strings copied as received. The fixed flag is the only value read here,
 * and only the exact text Y counts, so null or any other text leaves the notice unpinned.
 */
package com.obtevex.common.model;

/**
 * A notice (NOTICE_LIST notice): name = notice-code, value = notice-name, summary = notice-dt,
 * description = image-url, url = notice-cont, enabled = fixed-yn.
 */
public class Setting {
	private String name;
	private String value;
	private String summary;
	private String description;
	private String url;
	private String enabled;

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** fixed-yn: "Y" marks a notice that stays on top. */
	public boolean isEnabled() {
		return "Y".equals(enabled);
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
}
