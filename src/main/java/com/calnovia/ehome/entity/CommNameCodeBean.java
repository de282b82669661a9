/*
 * Serializable name and code pair. name and code have only getters, and selected is the only
 * mutable field, false until setSelected marks the chosen entry.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A name with its code (a city, district, dictionary entry).
 */
public class CommNameCodeBean implements Serializable {
    private String name;
    private String code;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
