/*
 * Wraps a single Record reference, which is null until setLink is called; each call replaces any
 * earlier reference.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Record;

public class LinkElement extends Element {
    private Record link;

    public LinkElement(byte type, String name) {
        super(type, name);
        this.link = null;
    }

    public void setLink(Record link) {
        this.link = link;
    }

    public Record getLink() {
        return this.link;
    }
}
