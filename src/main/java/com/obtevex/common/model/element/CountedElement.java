/*
 * Pairs a parsed count with a growing list of ItemList entries. The stored count and the list size
 * are independent: getCount returns the parsed number, and getItemCount returns how many addItem
 * calls were made.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.ItemList;

import java.util.ArrayList;

public class CountedElement extends Element {
    private int count;
    private ArrayList items;

    public CountedElement(byte type, String name) {
        super(type, name);
        this.items = new ArrayList();
    }

    public void addItem(ItemList item) {
        this.items.add(item);
    }

    public void setCount(String count) {
        // Unparsable input such as null or "ten" resets count to 0; "5" stores 5.
        try {
            this.count = Integer.parseInt(count);
        } catch (Exception e) {
            this.count = 0;
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public ArrayList getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }
}
