/*
 * Holds a label, a hint, a count and a list of Info attributes that can be searched by two keys.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Info;

import java.util.ArrayList;

public class ResultElement extends Element {
    private String label;
    private String hint;
    private int count;
    private ArrayList attributes;

    public ResultElement(byte type, String name) {
        super(type, name);
        this.attributes = new ArrayList();
    }

    /**
     * Scans linearly in insertion order and returns the first Info whose title equals owner and
     * whose cover equals name. It returns null when none match. When there are duplicates, only
     * the earliest matching entry is ever returned.
     */
    public Info findAttribute(String owner, String name) {
        for (int i = 0; i < this.attributes.size(); ++i) {
            if ((((Info) this.attributes.get(i)).getTitle()
                .equals(owner)) &&
                (((Info) this.attributes.get(i)).getCover()
                    .equals(name))) {
                return (Info) this.attributes.get(i);
            }
        }
        return null;
    }

    public void addAttribute(Info attribute) {
        this.attributes.add(attribute);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public ArrayList getAttributes() {
        return this.attributes;
    }
}
