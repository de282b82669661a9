/*
 * Keeps a banner's image, click type and link fields as a Serializable bean, read through getters,
 * with only clickUrl settable. Value equality and a log-friendly toString are defined over its
 * fields, and isClickTypeFive tests the click type.
 */
package com.calnovia.ehome.entity;

import com.calnovia.ehome.entity.result.ImageItemBean;

import java.io.Serializable;
import java.util.Objects;

public class BannerSerBean implements Serializable {

    private int sort;
    /**
     * 图片URL
     */
    private String imageUrl;
    private String clickType;
    private ImageItemBean imageItem;
    private String id;
    private String name;
    private String clickUrl;
    private String appId;
    private String xcxLink;

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getId() {
        return id;
    }

    public ImageItemBean getImageItem() {
        return imageItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // BannerSerBean.
        if (o == null || BannerSerBean.class != o.getClass()) {
            return false;
        }
        BannerSerBean that = (BannerSerBean) o;
        return sort == that.sort &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(clickType, that.clickType) &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(clickUrl, that.clickUrl) &&
                Objects.equals(appId, that.appId)&&
                Objects.equals(xcxLink, that.xcxLink);
    }

    public String getName() {
        return name;
    }

    public String getXcxLink() {
        return xcxLink;
    }

    /**
     * Putting the literal first makes a null clickType yield false rather than throw.
     */
    public boolean isClickTypeFive() {
        return "5".equals(clickType);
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

    public String getAppId() {
        return appId;
    }
}
