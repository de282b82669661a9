/*
 * An immutable key and name pair, serializable so rows can be passed in an Intent or Bundle; c()
 * and getName() return the same text.
 */
package com.ixvonia.entity;

import java.io.Serializable;

/**
 * One row of a single-choice list: the key is the value reported, the name is the text shown.
 */
public class MultiItemEntity implements Serializable {
    private String key;
    private String name;

    public MultiItemEntity(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /** The row text (the name). */
    public String c() {
        return name;
    }
}
