/*
 * A mutable serializable id and name pair with plain getters and setters; both fields stay null
 * until set.
 */
package com.ixvonia.entity;

import java.io.Serializable;

/**
 * A community (village) row of the address picker: id and name. The picker also builds one by
 * hand (id = building id, name = the location text) when no village was chosen from the list.
 */
public class NewCommunityBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
