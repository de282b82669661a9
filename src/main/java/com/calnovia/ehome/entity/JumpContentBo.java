/*
 * Serializable bean with a getter and setter for every field, all kept as strings, including
 * amount. No field is checked or derived here; each setter only stores its value, so formatting or
 * parsing the amount falls to the caller.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * What a red packet leads to: its title, kind, link or text, and the amount won.
 */
public class JumpContentBo implements Serializable {
    private String title;
    private String type;
    private String url;
    private String content;
    private String amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
