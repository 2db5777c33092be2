/*
 * Carries fourteen optional string attributes for one record, all starting null, so getters return
 * null until their setter runs. The fields have package access, so other classes in this package
 * can read or write them directly without the accessors. Setters store values as given, with no
 * validation or trimming. code, note, extra and detail have setters but no getters here.
 */
package com.obtevex.common.model.element;

public class RecordElement extends Element {
    String title;
    String subtitle;
    String code;
    String kind;
    String label;
    String note;
    String hint;
    String extra;
    String source;
    String target;
    String owner;
    String detail;
    String memo;
    String remark;

    /**
     * These explicit nulls match the defaults Java already gives fields, so every attribute reads
     * as unset after construction.
     */
    public RecordElement(byte type, String name) {
        super(type, name);
        this.title = null;
        this.subtitle = null;
        this.code = null;
        this.kind = null;
        this.label = null;
        this.note = null;
        this.hint = null;
        this.extra = null;
        this.source = null;
        this.target = null;
        this.owner = null;
        this.detail = null;
        this.memo = null;
        this.remark = null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return this.kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSource() {
        return this.source;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTarget() {
        return this.target;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
