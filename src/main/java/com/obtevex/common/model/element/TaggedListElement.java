/*
 * Maintains two separate string lists, values and tags, each appended independently. Nothing pairs
 * a value with a tag by index, so the two lists can differ in length.
 */
package com.obtevex.common.model.element;

import java.util.ArrayList;

public class TaggedListElement extends Element {
    ArrayList values;
    ArrayList tags;

    public TaggedListElement(byte type, String name) {
        super(type, name);
        this.values = new ArrayList();
        this.tags = new ArrayList();
    }

    public void addValue(String value) {
        this.values.add(value);
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public ArrayList getValues() {
        return this.values;
    }

    public ArrayList getTags() {
        return this.tags;
    }
}
