// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.models;

import com.milavex.sdk.applist.SessionManager;

import java.io.Serializable;

/** One ad as the SDK screens see it. */
public class MilavexAdUnit implements Serializable {
    public String uuid;
    public long downloadId;
    public boolean portrait = true;
    public boolean videoAd;
    public boolean imageAd;
    public boolean showToMediaCallBack;
    public boolean hasShowed;
    public int rewardVideoMax = 60;
    public int total;
    public int index;
    public int realTotal;
    public int priceType;
    public double interPrice;
    public double price;
    public int closeStyle;
    public int skipTotalTime;
    public long rewardOpenAppTime;
    public Object adConfig;
    public AdRequestInfo adRequest;
    public transient SessionManager sessionManager;

    /** Request options kept with the unit. */
    public static class AdRequestInfo implements Serializable {
        public boolean shakeDisabled;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public boolean isImageAd() {
        return imageAd;
    }

    public double getPrice() {
        return price;
    }

    public Object getAdConfig() {
        return adConfig;
    }

    public AdRequestInfo getAdRequest() {
        return adRequest;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }
}
