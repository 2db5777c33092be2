/*
 * Stores one string value beside the inherited type and name; the value stays null until setValue
 * runs.
 */
package com.obtevex.common.model.element;

public class NamedTextElement extends Element {
    private String value;

    public NamedTextElement(byte type, String name) {
        super(type, name);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
