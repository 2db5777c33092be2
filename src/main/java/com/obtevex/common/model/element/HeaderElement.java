/*
 * Stores a header string, which is null until set, and an insertion-ordered list of Item links.
 * getLinks hands back the internal list itself, so callers adding to it change this element.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Item;

import java.util.ArrayList;

public class HeaderElement extends Element {
    private String header;
    private ArrayList links;

    public HeaderElement(byte type, String name) {
        super(type, name);
        this.header = null;
        this.links = new ArrayList();
    }

    public void addLink(Item link) {
        this.links.add(link);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return this.header;
    }

    public ArrayList getLinks() {
        return this.links;
    }
}
