/*
 * Keeps four text values, kind, code, text and hint, each defaulting to an empty string, so reads
 * before any set return "". Setters accept null unchanged, and only kind and text can be read back
 * here.
 */
package com.obtevex.common.model.element;

public class DetailedElement extends Element {
    private String kind;
    private String code;
    private String text;
    private String hint;

    public DetailedElement(byte type, String name) {
        super(type, name);
        this.kind = "";
        this.code = "";
        this.text = "";
        this.hint = "";
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKind() {
        return this.kind;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
