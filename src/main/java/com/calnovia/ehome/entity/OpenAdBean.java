/*
 * Describes one advert to show, with its image, click target and flags, and is Serializable so it
 * can be passed or stored whole. The string flags become booleans by comparison with "1", and
 * equals decides whether two adverts match by comparing most of their fields.
 */
package com.calnovia.ehome.entity;

import com.calnovia.ehome.entity.result.ImageItemBean;

import java.io.Serializable;
import java.util.Objects;

public class OpenAdBean implements Serializable {
    private String imageUrl;
    private String id;
    private String name;
    private String clickUrl;
    private int clickType;
    private String appId;
    private String xcxLink;//小程序id
    private String isCloseToClick;
    private String isAutoToClick;
    private int sort;
    private ImageItemBean imageItem;


    /**
     * True only when the stored flag is exactly "1"; null or "0" give false, since equals is
     * called on the literal.
     */
    public boolean isAutoToClick() {
        return "1".equals(isAutoToClick);
    }

    public boolean isCloseToClick() {
        return "1".equals(isCloseToClick);
    }
    public String getAppId() {
        return appId;
    }
    public int getClickType() {
        return clickType;
    }
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || OpenAdBean.class != o.getClass()) return false;
        OpenAdBean that = (OpenAdBean) o;
        // Compares sort, clickType and the six strings listed; imageItem, isCloseToClick and
        // isAutoToClick take no part, so two adverts differing only in those count as equal.
        return sort == that.sort &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(clickType, that.clickType) &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(clickUrl, that.clickUrl) &&
                Objects.equals(appId, that.appId) &&
                Objects.equals(xcxLink, that.xcxLink);
    }

    @Override
    public String toString() {
        return "BannerSerBean{" +
                ", imageUrl='" + imageUrl + '\'' +
                ", clickType='" + clickType + '\'' +
                ", imageItem=" + imageItem +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", xcxLink='" + xcxLink + '\'' +
                '}';
    }

    public ImageItemBean getImageItem() {
        return imageItem;
    }

    public String getXcxLink() {
        return xcxLink;
    }
}
