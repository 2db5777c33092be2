/*
 * Carries only the type and name from Element, with no data of its own.
 */
package com.obtevex.common.model.element;

public class EmptyElement extends Element {
    public EmptyElement(byte type, String name) {
        super(type, name);
    }
}
