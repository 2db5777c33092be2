/*
 * Keeps a parsed integer value and a list of Detail items appended in call order.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Detail;

import java.util.ArrayList;

public class IndexedListElement extends Element {
    private int value;
    private ArrayList items = new ArrayList();

    public IndexedListElement(byte type, String name) {
        super(type, name);
    }

    public void addItem(Detail item) {
        this.items.add(item);
    }

    public void setValue(String value) {
        // Null or empty strings go straight to 0 without parsing. Other bad input such as "x1"
        // also ends at 0, while "42" stores 42.
        if (value == null || value.length() <= 0) {
            this.value = 0;
            return;
        }

        try {
            this.value = Integer.parseInt(value);
        } catch (Exception e) {
            this.value = 0;
        }
    }

    public int getValue() {
        return this.value;
    }

    public ArrayList getItems() {
        return this.items;
    }
}
