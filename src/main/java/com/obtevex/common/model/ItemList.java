/*
 * Collects the songs of one search under its search type; getItems hands back the live list, so
 * any change a caller makes is seen here too.
 */
package com.obtevex.common.model;

import java.util.ArrayList;

/**
 * The songs of one search (SEARCH_MUSIC search): name = search-type.
 */
public class ItemList {
	private String name;
	private final ArrayList items = new ArrayList();

	public void setName(String name) {
		this.name = name;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public ArrayList getItems() {
		return items;
	}
}
