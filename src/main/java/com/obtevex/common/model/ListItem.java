/*
 * Immutable once built: every value is fixed in the constructor and only read back. The size is
 * the byte count as text and the date is already formatted as yyyy.MM.dd by BellStore, so neither
 * needs parsing for display; contentId is what BellStore turns back into a media-store URI for its
 * ringtone and delete calls.
 */
package com.obtevex.common.model;

/**
 * A bell file kept on the device, as BellStore reads it from the media store: content id, file
 * path (also the path played), title, size in bytes, MIME type, duration in ms and the date it
 * was added.
 */
public class ListItem {

	private long contentId;
	private String filePath;
	private String title;
	private String fileSize;
	private String fileFormat;
	private int duration;
	private String downloadDate;

	public ListItem(long contentId, String filePath, String title, String fileSize, String fileFormat,
			int duration, String downloadDate) {
		this.contentId = contentId;
		this.filePath = filePath;
		this.title = title;
		this.fileSize = fileSize;
		this.fileFormat = fileFormat;
		this.duration = duration;
		this.downloadDate = downloadDate;
	}

	public long getContentId() {
		return contentId;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Returns the same path as getFilePath.
	 */
	public String getPlayPath() {
		return filePath;
	}

	public String getTitle() {
		return title;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public int getDuration() {
		return duration;
	}

	public String getDownloadDate() {
		return downloadDate;
	}
}
