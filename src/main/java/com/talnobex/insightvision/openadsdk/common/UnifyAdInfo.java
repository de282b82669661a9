/*
 * Holds one ad's content and tracking data in public mutable fields, filled through plain setters
 * and read back through getters, with no validation. Every setter stores the reference it is
 * given, not a copy. Its INativeAd interaction and bidding methods do nothing. Bid reporting for
 * this ad runs through BaseExpressAd, which reads the win and loss monitor lists and the
 * extra-info map from here. Because the fields are public, code can bypass the setters, and both
 * routes change the same data.
 */
package com.talnobex.insightvision.openadsdk.common;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.FanTiBidLossCode;
import com.talnobex.insightvision.openadsdk.api.IImageInfo;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.IVideoInfo;
import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;

import core.internal.ClickInfo;

import java.util.List;
import java.util.Map;

public class UnifyAdInfo implements INativeAd {
    public AdApkInfo adApkInfo;
    public AdDspDisplayInfo adDspDisplayInfo;
    public List<ClickInfo> clickInfoList;
    public List<String> clickMonitorList;
    public List<String> csmMonitorList;
    public List<String> downloadFinishMonitorList;
    public List<String> downloadStartMonitorList;
    public List<String> dpMonitorList;
    public String dpUrl;
    /**
     * getExtraInfo returns this map by reference, so callers share it and can change it.
     * BaseExpressAd.getPrice reads its price entry.
     */
    public Map<String, Object> extraInfo;
    /**
     * Only stored and returned here; nothing in this class sets it when the ad is shown.
     */
    public boolean hasExposed;
    public IImageInfo imageInfo;
    public int imageMode;
    public List<String> impMonitorList;
    public int interactionType;
    public String ldpUrl;
    public AdInteractInfo mAdInteractInfo;
    /**
     * Entries may hold placeholders that BaseExpressAd.loss fills before reporting. A null or
     * empty list leads to an empty report.
     */
    public List<String> mLossMonitorList;
    /**
     * BaseExpressAd.win fills these entries the same way, except that it has no loss-reason
     * placeholder.
     */
    public List<String> mWinMonitorList;
    public String title;
    public IVideoInfo iVideoInfo;
    public String source;
    public String subTitle;
    public String logoUrl;
    public String splashShowTime;
    /**
     * Unlike the other monitor lists, this one holds IMonitorInfo objects rather than strings.
     */
    public List<IMonitorInfo> playingMonitorList;

    @Override
    public void destroy() {
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return this.iVideoInfo;
    }

    /**
     * Does nothing. The loss and win reports for this ad come from BaseExpressAd using the lists
     * above, not from these methods.
     */
    @Override
    public void loss(Double d, FanTiBidLossCode fanTiBidLossCode) {
    }

    /**
     * All three overloads do nothing, so registering views here attaches no listener, and the
     * listener is never called.
     */
    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, INativeInteractionListener iNativeInteractionListener) {
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, View view, INativeInteractionListener iNativeInteractionListener) {
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, INativeInteractionListener iNativeInteractionListener) {
    }

    @Override
    public void win(Double d) {
    }

    public List<String> getClickMonitorList() {
        return this.clickMonitorList;
    }

    public List<IMonitorInfo> getPlayingMonitorList() {
        return this.playingMonitorList;
    }

    public AdDspDisplayInfo getAdDspDisplayInfo() {
        return this.adDspDisplayInfo;
    }

    public boolean hasExposed() {
        return this.hasExposed;
    }

    @Override
    public int getInteractionType() {
        return this.interactionType;
    }

    @Override
    public int getImageMode() {
        return this.imageMode;
    }

    public List<String> getCsmMonitorList() {
        return this.csmMonitorList;
    }

    /**
     * getLogoUrl and getAdLogoUrl both return logoUrl, and setLogoUrl is its only setter.
     */
    public String getLogoUrl() {
        return this.logoUrl;
    }

    @Override
    public String getAdLogoUrl() {
        return this.logoUrl;
    }

    public List<String> getImpMonitorList() {
        return this.impMonitorList;
    }

    public List<String> getDpMonitorList() {
        return this.dpMonitorList;
    }

    public String getSplashShowTime() {
        return this.splashShowTime;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setAdDspDisplayInfo(AdDspDisplayInfo adDspDisplayInfo) {
        this.adDspDisplayInfo = adDspDisplayInfo;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }

    public void setVideoInfo(IVideoInfo iVideoInfo) {
        this.iVideoInfo = iVideoInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getImageInfo returns this single image; getImageList ignores it.
     */
    public void setImageInfo(IImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setClickMonitorList(List<String> clickMonitorList) {
        this.clickMonitorList = clickMonitorList;
    }

    public void setPlayingMonitorList(List<IMonitorInfo> playingMonitorList) {
        this.playingMonitorList = playingMonitorList;
    }

    /**
     * Stores the caller's map itself, so the caller's later changes show up in getExtraInfo and in
     * price lookups.
     */
    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSplashShowTime(String splashShowTime) {
        this.splashShowTime = splashShowTime;
    }

    public void setAdApkInfo(AdApkInfo adApkInfo) {
        this.adApkInfo = adApkInfo;
    }

    public void setDownloadStartMonitorList(List<String> downloadStartMonitorList) {
        this.downloadStartMonitorList = downloadStartMonitorList;
    }

    public void setImpMonitorList(List<String> impMonitorList) {
        this.impMonitorList = impMonitorList;
    }

    public void setDpMonitorList(List<String> dpMonitorList) {
        this.dpMonitorList = dpMonitorList;
    }

    public void setDownloadFinishMonitorList(List<String> downloadFinishMonitorList) {
        this.downloadFinishMonitorList = downloadFinishMonitorList;
    }

    public void setCsmMonitorList(List<String> csmMonitorList) {
        this.csmMonitorList = csmMonitorList;
    }

    /**
     * Read back through getSubtitle, which is spelled differently from this setter.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public AdApkInfo getAdApkInfo() {
        return this.adApkInfo;
    }

    public List<String> getDownloadFinishMonitorList() {
        return this.downloadFinishMonitorList;
    }

    public List<String> getDownloadStartMonitorList() {
        return this.downloadStartMonitorList;
    }

    public AdInteractInfo getAdInteractInfo() {
        return this.mAdInteractInfo;
    }

    public void setAdInteractInfo(AdInteractInfo adInteractInfo) {
        this.mAdInteractInfo = adInteractInfo;
    }

    public String getDpUrl() {
        return this.dpUrl;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
    }

    public List<ClickInfo> getClickInfoList() {
        return this.clickInfoList;
    }

    public void setClickInfoList(List<ClickInfo> clickInfoList) {
        this.clickInfoList = clickInfoList;
    }

    public String getLdpUrl() {
        return this.ldpUrl;
    }

    public void setLdpUrl(String ldpUrl) {
        this.ldpUrl = ldpUrl;
    }

    public List<String> getLossMonitorList() {
        return this.mLossMonitorList;
    }

    /**
     * The list is kept as given, and BaseExpressAd.loss iterates it at report time, so entries
     * added later are included.
     */
    public void setLossMonitorList(List<String> lossMonitorList) {
        this.mLossMonitorList = lossMonitorList;
    }

    public List<String> getWinMonitorList() {
        return this.mWinMonitorList;
    }

    public void setWinMonitorList(List<String> winMonitorList) {
        this.mWinMonitorList = winMonitorList;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public String getSubtitle() {
        return this.subTitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public IImageInfo getImageInfo() {
        return this.imageInfo;
    }

    /**
     * Always null, even when imageInfo is set; use getImageInfo for the single image.
     */
    @Override
    public List<IImageInfo> getImageList() {
        return null;
    }
}
