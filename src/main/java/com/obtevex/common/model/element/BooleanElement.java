/*
 * Holds one boolean flag beside the type and name kept by Element; the flag starts false until
 * setFlag is called.
 */
package com.obtevex.common.model.element;

public class BooleanElement extends Element {
    private boolean flag;

    public BooleanElement(byte type, String name) {
        super(type, name);
        this.flag = false;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
