/*
 * Keeps an ordered list of strings, appended one by one through addItem and returned as the
 * internal list itself.
 */
package com.obtevex.common.model.element;

import java.util.ArrayList;

public class StringListElement extends Element {
    private ArrayList items;

    public StringListElement(byte type, String name) {
        super(type, name);
        this.items = new ArrayList();
    }

    public void addItem(String item) {
        this.items.add(item);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
