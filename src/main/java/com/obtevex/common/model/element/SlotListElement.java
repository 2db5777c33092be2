/*
 * Collects Link slots in insertion order; getSlots exposes that same list, so the caller shares it
 * with this element.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Link;

import java.util.ArrayList;

public class SlotListElement extends Element {
    private ArrayList slots;

    public SlotListElement(byte type, String name) {
        super(type, name);
        this.slots = new ArrayList();
    }

    public void addSlot(Link slot) {
        this.slots.add(slot);
    }

    public ArrayList getSlots() {
        return this.slots;
    }
}
