/*
 * Holds a primary and a secondary string for an element, both defaulting to empty.
 */
package com.obtevex.common.model.element;

public class PairElement extends Element {
    private String primary;
    private String secondary;

    /**
     * Only primary is given, so secondary keeps its empty default.
     */
    public PairElement(byte type, String name, String primary) {
        super(type, name);
        this.primary = "";
        this.secondary = "";
        this.primary = primary;
    }

    /**
     * The arguments come in order secondary, then primary. A null argument overwrites the empty
     * default and is later returned as null.
     */
    public PairElement(byte type, String name, String secondary,
        String primary) {
        super(type, name);
        this.primary = "";
        this.secondary = "";
        this.secondary = secondary;
        this.primary = primary;
    }

    public String getPrimary() {
        return this.primary;
    }

    public String getSecondary() {
        return this.secondary;
    }
}
