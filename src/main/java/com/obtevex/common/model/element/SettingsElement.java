/*
 * Holds Option entries in add order and finds them by name.
 */
package com.obtevex.common.model.element;

import com.obtevex.common.model.Option;

import java.util.ArrayList;

public class SettingsElement extends Element {
    private ArrayList settings;

    public SettingsElement(byte type, String name) {
        super(type, name);
        // The null assignment is replaced at once, so the list exists from construction on.
        this.settings = null;
        this.settings = new ArrayList();
    }

    /**
     * Scans in add order and returns the first Option whose getName equals name, or null if none
     * matches.
     */
    public Option findSetting(String name) {
        for (int i = 0; i < this.settings.size(); ++i) {
            if (((Option) this.settings.get(i)).getName().equals(name)) {
                return (Option) this.settings.get(i);
            }
        }
        return null;
    }

    public void addSetting(Option setting) {
        this.settings.add(setting);
    }
}
