/*
 * Holds one message entry as plain fields, with getters and a read flag that can be changed in
 * place through setIsRead.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

public class MyMessageBo implements Serializable {

    private String addTime;
    private String clickContent;
    private String clickType;
    private String content;
    private String id;
    private String isRead;//是否已读 1已读
    private String pushContent;
    private String pushType;
    private String title;
    private String type;

    public String getAddTime() {
        return addTime;
    }

    public String getClickContent() {
        return clickContent;
    }

    public String getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value such as " 1" counts as
     * unread.
     */
    public boolean isRead() {
        return isRead != null && isRead.equals("1");
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
