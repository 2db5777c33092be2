/*
 * Keeps a parsed integer value and an ordered list of Setting sections.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Setting;

import java.util.ArrayList;

public class SectionedElement extends Element {
    private int value;
    private ArrayList sections;

    public SectionedElement(byte type, String name) {
        super(type, name);
        this.sections = new ArrayList();
    }

    public void addSection(Setting section) {
        this.sections.add(section);
    }

    public void setValue(String value) {
        // Empty or null input gives 0 without parsing. "7" stores 7, while "7a" or an out-of-range
        // number is caught and also stores 0.
        if (value == null || value.length() <= 0) {
            this.value = 0;
            return;
        }

        try {
            this.value = Integer.parseInt(value);
        } catch (Exception e) {
            this.value = 0;
        }
    }

    public ArrayList getSections() {
        return this.sections;
    }
}
