/*
 * Holds three booleans that start false and are set from strings; only an exact "Y" counts as
 * true.
 */
package com.obtevex.common.model.element;

public class FlagElement extends Element {
    private boolean first;
    private boolean second;
    private boolean third;

    public FlagElement(byte type, String name) {
        super(type, name);
        this.first = false;
        this.second = false;
        this.third = false;
    }

    public void setFirst(String flag) {
        // The comparison is case-sensitive: "y" or null clear the flag, so each call replaces the
        // previous value rather than only ever setting it.
        if (flag != null && flag.equals("Y")) {
            this.first = true;
        } else {
            this.first = false;
        }
    }

    public void setSecond(String flag) {
        if (flag != null && flag.equals("Y")) {
            this.second = true;
        } else {
            this.second = false;
        }
    }

    public void setThird(String flag) {
        if (flag != null && flag.equals("Y")) {
            this.third = true;
        } else {
            this.third = false;
        }
    }

    public boolean getFirst() {
        return this.first;
    }
}
