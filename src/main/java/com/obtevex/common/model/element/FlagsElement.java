/*
 * Tracks six boolean permission or display states. Each is set from a string where only the exact
 * value "Y" means true, and anything else, null included, means false. The fields keep Java's
 * default false until a setter runs. setEditable computes the same result in one expression. The
 * null check comes first so that equals is never called on null.
 */
package com.obtevex.common.model.element;

public class FlagsElement extends Element {
    private boolean readable;
    private boolean writable;
    private boolean hidden;
    private boolean required;
    private boolean visible;
    private boolean editable;

    public FlagsElement(byte type, String name) {
        super(type, name);
    }

    public void setReadable(String flag) {
        if (flag != null && flag.equals("Y"))
            this.readable = true;
        else
            this.readable = false;
    }

    public void setWritable(String flag) {
        if (flag != null && flag.equals("Y"))
            this.writable = true;
        else
            this.writable = false;
    }

    public void setRequired(String flag) {
        if (flag != null && flag.equals("Y"))
            this.required = true;
        else
            this.required = false;
    }

    public boolean getHidden() {
        return this.hidden;
    }

    public void setEditable(String flag) {
        this.editable = (flag != null) && (flag.equals("Y"));
    }

    public boolean getRequired() {
        return this.required;
    }

    public void setHidden(String flag) {
        if (flag != null && flag.equals("Y"))
            this.hidden = true;
        else
            this.hidden = false;
    }

    public void setVisible(String flag) {
        if (flag != null && flag.equals("Y"))
            this.visible = true;
        else
            this.visible = false;
    }
}
