/*
 * Collects a display element's text fields, an enabled flag, integer dimensions and up to five
 * Media references. Text starts empty, numbers start at zero and references start null, so an
 * untouched instance reads as blank. The flag and the dimensions arrive as strings and are
 * converted when set. Width and height parse as decimal integers and fall back to zero. Enabled
 * becomes true only for the exact string "Y".
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Media;

public class ComplexElement extends Element {
    private String title;
    private String subtitle;
    private String caption;
    private String footer;
    private boolean enabled;
    private int width;
    private int height;
    private Media primaryRef;
    private Media secondaryRef;
    private Media tertiaryRef;
    private Media quaternaryRef;
    private Media quinaryRef;

    public ComplexElement(byte type, String name) {
        super(type, name);
        this.title = "";
        this.subtitle = "";
        this.caption = "";
        this.footer = "";
        this.enabled = false;
        this.width = 0;
        this.height = 0;
        this.primaryRef = null;
        this.secondaryRef = null;
        this.tertiaryRef = null;
        this.quaternaryRef = null;
        this.quinaryRef = null;
    }

    public void setPrimaryRef(Media reference) {
        this.primaryRef = reference;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSecondaryRef(Media reference) {
        this.secondaryRef = reference;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setTertiaryRef(Media reference) {
        this.tertiaryRef = reference;
    }

    /**
     * Only an exact, case-sensitive "Y" enables; "y", "yes", null or anything else disables, so
     * each call replaces the earlier state.
     */
    public void setEnabled(String enabled) {
        if (enabled != null && enabled.equals("Y"))
            this.enabled = true;
        else
            this.enabled = false;
    }

    public Media getPrimaryRef() {
        return this.primaryRef;
    }

    public void setQuaternaryRef(Media reference) {
        this.quaternaryRef = reference;
    }

    public void setWidth(String width) {
        // Any parse failure yields 0 instead of an exception, including null, empty text, "12.5"
        // or "2147483648" beyond int range; "640" gives 640.
        try {
            this.width = Integer.parseInt(width);
        } catch (Exception e) {
            this.width = 0;
        }
    }

    public Media getSecondaryRef() {
        return this.secondaryRef;
    }

    public void setQuinaryRef(Media reference) {
        this.quinaryRef = reference;
    }

    public void setHeight(String height) {
        // Same fallback as setWidth: "-3" parses to -3, while "abc" leaves height at 0.
        try {
            this.height = Integer.parseInt(height);
        } catch (Exception e) {
            this.height = 0;
        }
    }

    public Media getTertiaryRef() {
        return this.tertiaryRef;
    }

    public Media getQuaternaryRef() {
        return this.quaternaryRef;
    }
}
