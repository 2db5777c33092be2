package com.obtevex.common.model.element;

import com.obtevex.common.model.Profile;

import java.util.ArrayList;

/**
 * Ordered list of Profile objects; the null assignment is overwritten at once, so the list is
 * never null.
 */
public class SectionElement extends Element {
    private ArrayList sections;

    public SectionElement(byte type, String name) {
        super(type, name);
        this.sections = null;
        this.sections = new ArrayList();
    }

    public void addSection(Profile section) {
        this.sections.add(section);
    }

    /**
     * Counts added sections, duplicates included.
     */
    public int getSectionCount() {
        return this.sections.size();
    }

    public ArrayList getSections() {
        return this.sections;
    }
}
