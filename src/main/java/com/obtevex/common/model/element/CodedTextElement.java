/*
 * Holds six text attributes for an element, each starting as an empty string, so getters return ""
 * rather than null before any setter runs. Setters store whatever they receive, null included,
 * without checks. Only code, label and category can be read back through getters in this class.
 */
package com.obtevex.common.model.element;

public class CodedTextElement extends Element {
    private String code;
    private String label;
    private String group;
    private String category;
    private String status;
    private String note;

    public CodedTextElement(byte type, String name) {
        super(type, name);
        this.code = "";
        this.label = "";
        this.group = "";
        this.category = "";
        this.status = "";
        this.note = "";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return this.code;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLabel() {
        return this.label;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
