/*
 * A serializable bean exposing only its id; name has no accessor here.
 */
package com.ixvonia.entity;

import java.io.Serializable;

/**
 * A house (room) picked by address; only its id is read.
 */
public class NewHouseBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }
}
