package com.obtevex.common.model.element;

import com.obtevex.common.model.Section;

import java.util.ArrayList;

/**
 * Ordered list of Section objects; the null assignment is overwritten at once, so the list is
 * never null.
 */
public class SectionElement extends Element {
    private ArrayList sections;

    public SectionElement(byte type, String name) {
        super(type, name);
        this.sections = null;
        this.sections = new ArrayList();
    }

    public void addSection(Section section) {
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
