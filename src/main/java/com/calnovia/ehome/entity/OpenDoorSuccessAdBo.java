/*
 * Carries the display settings for the screen after a door opens: VIP state, whether the banner,
 * open and launch adverts and a red packet should show, their show ids and the real open status,
 * all as strings set through the setters.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

public class OpenDoorSuccessAdBo implements Serializable {

    /**
     * Each value is kept as the raw string given to its setter; nothing parses it or supplies a
     * default, so a null stays null.
     */
    private String isVip;//是否vip
    private String bannerAdShowStatus;//是否需要显示开门页面滚动广告
    private String openAdShowStatus;//是否需要显示开门广告
    private String bannerAdShowId;//滚动广告展示的模式
    private String isRedPacket;//是否需要显示红包
    private String launchAdShowId;
    private String launchAdShowStatus;
    private String realOpenStatus;
    private String openAdShowId;

    public void setBannerAdShowId(String bannerAdShowId) {
        this.bannerAdShowId = bannerAdShowId;
    }

    public void setBannerAdShowStatus(String bannerAdShowStatus) {
        this.bannerAdShowStatus = bannerAdShowStatus;
    }

    public void setIsRedPacket(String isRedPacket) {
        this.isRedPacket = isRedPacket;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLaunchAdShowId(String launchAdShowId) {
        this.launchAdShowId = launchAdShowId;
    }

    public void setLaunchAdShowStatus(String launchAdShowStatus) {
        this.launchAdShowStatus = launchAdShowStatus;
    }

    public void setOpenAdShowId(String openAdShowId) {
        this.openAdShowId = openAdShowId;
    }

    public void setOpenAdShowStatus(String openAdShowStatus) {
        this.openAdShowStatus = openAdShowStatus;
    }

    public void setRealOpenStatus(String realOpenStatus) {
        this.realOpenStatus = realOpenStatus;
    }
}
