/*
 * An immutable pair handed to a search request; both values are kept as text and passed on
 * unchanged.
 */
package com.obtevex.common.model;

/**
 * One search of a SEARCH_MUSIC request: what to search (search-type) and the thumbnail size.
 */
public class SearchOption {
	private final String searchType;
	private final String thumbType;

	public SearchOption(String searchType, String thumbType) {
		this.searchType = searchType;
		this.thumbType = thumbType;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getThumbType() {
		return thumbType;
	}
}
