/*
 * Serializable wrapper around a list of NewCommunityBean items, with a getter only.
 */
package com.ixvonia.entity;

import java.io.Serializable;
import java.util.List;

public class NewCommuityResult implements Serializable {
    List<NewCommunityBean> list;

    public List<NewCommunityBean> getList() {
        return list;
    }
}
