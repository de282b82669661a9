/*
 * Serializable building entry. id and name have only getters, and selected is the one field with a
 * setter, false until set.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A building of a village.
 */
public class BuildBean implements Serializable {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
