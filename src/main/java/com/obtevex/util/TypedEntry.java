/*
 * Immutable holder pairing a byte code with a name and a value string, each set once in the
 * constructor and read only through getters.
 */
package com.obtevex.util;

public class TypedEntry {
    private byte code;
    private String name;
    private String value;

    public TypedEntry(byte code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    public byte getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
