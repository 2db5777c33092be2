/*
 * Holds one startup popup as six strings copied unchanged from the response; nothing is parsed or
 * checked, and a field never set stays null. Unlike most of the models beside it, it is not
 * Serializable, so it cannot travel as a Serializable extra.
 */
package com.obtevex.common.model;

/**
 * A startup popup (POPUP_INFO): title = popup-type, url = cont, thumbnail = seq, shareUrl = url-dept1, downloadUrl = url-dept2, sourceUrl = image-path.
 */
public class Link {
	private String title;
	private String url;
	private String thumbnail;
	private String shareUrl;
	private String downloadUrl;
	private String sourceUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
}
