/*
 * Keeps a URL-encoded value and a description, plus two strings fixed at construction.
 */
package com.obtevex.common.model.element;

import java.net.URLEncoder;

public class EncodedElement extends Element {
    private String encodedValue;
    private String description;
    private String first;
    private String second;

    public EncodedElement(byte type, String name, String first, String second) {
        super(type, name);
        this.first = first;
        this.second = second;
    }

    public void setEncodedValue(String value) {
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+', so "a b&c" is stored as "a+b%26c".
        this.encodedValue = URLEncoder.encode(value);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEncodedValue() {
        return this.encodedValue;
    }

    public String getDescription() {
        return this.description;
    }
}
