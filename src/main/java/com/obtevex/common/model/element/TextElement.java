/*
 * Stores one string value, null until setValue is called, alongside the inherited type and name.
 */
package com.obtevex.common.model.element;

public class TextElement extends Element {
    private String value;

    public TextElement(byte type, String name) {
        super(type, name);
    }

    public void setValue(String content) {
        this.value = content;
    }

    public String getValue() {
        return this.value;
    }
}
