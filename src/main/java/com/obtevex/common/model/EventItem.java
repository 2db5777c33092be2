/*
 * An immutable pair filled in the constructor; end-yn is kept as raw text, so callers compare it
 * themselves.
 */
package com.obtevex.common.model;

/**
 * One row of the event list: the event code and its end flag (end-yn, "Y" once the event ended).
 */
public class EventItem {
	private String eventCode;
	private String endYn;

	public EventItem(String eventCode, String endYn) {
		this.eventCode = eventCode;
		this.endYn = endYn;
	}

	public String getEventCode() {
		return eventCode;
	}

	public String getEndYn() {
		return endYn;
	}
}
