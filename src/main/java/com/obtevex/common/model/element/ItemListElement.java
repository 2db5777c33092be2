/*
 * Collects Ringtone entries in the order addItem receives them; getItems returns that same backing
 * list, not a copy.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Ringtone;

import java.util.ArrayList;

public class ItemListElement extends Element {
    private ArrayList items;

    public ItemListElement(byte type, String name) {
        super(type, name);
        this.items = new ArrayList();
    }

    public void addItem(Ringtone item) {
        this.items.add(item);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
