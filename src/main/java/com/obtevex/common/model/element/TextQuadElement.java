/*
 * Holds four optional strings, label, hint, note and extra, each null until its setter runs. Only
 * note has a getter; the fields are package-visible, so code in the same package can read the
 * others directly.
 */
package com.obtevex.common.model.element;

public class TextQuadElement extends Element {
    String label;
    String hint;
    String note;
    String extra;

    public TextQuadElement(byte type, String name) {
        super(type, name);
        this.label = null;

        this.hint = null;

        this.note = null;

        this.extra = null;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
