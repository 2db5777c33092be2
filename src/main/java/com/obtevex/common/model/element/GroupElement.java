/*
 * Holds an optional label, which is null until set, and an ordered list of Record cells appended
 * by addCell. getCells returns the list itself, so changes made through it alter this element.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Record;

import java.util.ArrayList;

public class GroupElement extends Element {
    private String label;
    private ArrayList cells;

    public GroupElement(byte type, String name) {
        super(type, name);
        this.label = null;
        this.cells = new ArrayList();
    }

    public void addCell(Record cell) {
        this.cells.add(cell);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public ArrayList getCells() {
        return this.cells;
    }
}
