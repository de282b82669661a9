/*
 * Adapts an ad data item held by AdSourceManager to the public NativeAdData interface. Each
 * content getter asks the wrapped item for a value by accessor name, and each video control is
 * forwarded to it the same way. Listener registrations wrap the caller's callbacks, reporting
 * show, click, close and render failures through AdReporter before the caller hears of them. The
 * request, rate price, server-rate flag and click-drop unit are read only when a callback fires,
 * so the setters must run before exposure or clicks occur.
 */
package com.milavex.sdk.base.natives;

import android.view.View;
import android.view.ViewGroup;

import com.milavex.sdk.core.AdReporter;
import com.milavex.sdk.core.AdRequestWrapper;
import com.milavex.sdk.core.AdUnitStats;
import com.milavex.sdk.core.ClickDropHelper;
import com.milavex.sdk.api.AdAppInfo;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.MilaVexImage;
import com.milavex.sdk.api.NativeAdAllEventListener;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdEventListener;
import com.milavex.sdk.base.common.AdSourceManager;
import com.milavex.sdk.base.manager.AdSdkConfig;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NativeAdDataBridge implements NativeAdData {

    /**
     * The wrapped source item; every getter, video control and listener binding goes through it,
     * and it is fixed at construction.
     */
    private final AdSourceManager.AdDataItem inner;
    /**
     * Ad unit used for click-drop decisions and shown counts; while it is null, exposures skip
     * AdUnitStats and the click report carries no unit.
     */
    private MilavexAdUnit clickDropAdUnit;
    private AdRequestWrapper loadAdRequest;
    /**
     * Passed unchanged to every AdReporter.reportEvent call alongside the rate price.
     */
    private boolean serverRate;
    /**
     * Overrides the source price when positive; see getPrice.
     */
    private int ratePrice;

    public NativeAdDataBridge(AdSourceManager.AdDataItem adDataItem) {
        this.inner = adDataItem;
    }

    public AdSourceManager.AdDataItem getInner() {
        return this.inner;
    }

    public void setLoadAdRequest(AdRequestWrapper adRequest) {
        this.loadAdRequest = adRequest;
    }

    public void setServerRate(boolean serverRate) {
        this.serverRate = serverRate;
    }

    public void setRatePrice(int ratePrice) {
        this.ratePrice = ratePrice;
    }

    public void setClickDropAdUnit(MilavexAdUnit milavexAdUnit) {
        this.clickDropAdUnit = milavexAdUnit;
    }

    @Override
    public String getTitle() {
        return inner.getString("getTitle");
    }

    @Override
    public String getDesc() {
        return inner.getString("getDesc");
    }

    @Override
    public int getAdPatternType() {
        return inner.getInt("getAdPatternType");
    }

    @Override
    public List<MilaVexImage> getImageList() {
        // A missing or empty image list yields the shared immutable empty list, so callers must
        // not add to it.
        List<AdSourceManager.ImageItem> images = inner.getImages();
        if (images == null || images.isEmpty()) {
            return Collections.emptyList();
        }
        List<MilaVexImage> out = new ArrayList<>(images.size());
        // Null entries are skipped rather than copied, so three source images with one null give a
        // list of two.
        for (AdSourceManager.ImageItem image : images) {
            if (image != null) {
                out.add(new MilaVexImage(image.getUrl(), image.getWidth(), image.getHeight()));
            }
        }
        return out;
    }

    @Override
    public double getVideoDuration() {
        return inner.getDouble("getVideoDuration");
    }

    @Override
    public String getCTAText() {
        return inner.getString("getCTAText");
    }

    @Override
    public String getIconUrl() {
        return inner.getString("getIconUrl");
    }

    @Override
    public String getVideoCoverUrl() {
        return inner.getString("getVideoCoverUrl");
    }

    @Override
    public int getAdInteractiveType() {
        return inner.getInt("getAdInteractiveType");
    }

    public String getAdLogo() {
        return inner.getString("getAdLogo");
    }

    @Override
    public int getPrice() {
        // A positive rate price replaces the source price: ratePrice 150 returns 150, while 0 or a
        // negative value falls through to the item's own getPrice value.
        if (ratePrice > 0) {
            return ratePrice;
        }
        return inner.getInt("getPrice");
    }

    @Override
    public int getVideoWidth() {
        return inner.getInt("getVideoWidth");
    }

    @Override
    public int getVideoHeight() {
        return inner.getInt("getVideoHeight");
    }

    @Override
    public void pauseVideo() {
        inner.callMethod("pauseVideo");
    }

    @Override
    public void resumeVideo() {
        inner.callMethod("resumeVideo");
    }

    @Override
    public void startVideo() {
        inner.callMethod("startVideo");
    }

    @Override
    public void stopVideo() {
        inner.callMethod("stopVideo");
    }

    @Override
    public void setVideoMute(boolean z) {
        inner.callWithVarargs("setVideoMute", new Class[]{boolean.class}, z);
    }

    @Override
    public void showCloseView(boolean z) {
        inner.callWithVarargs("showCloseView", new Class[]{boolean.class}, z);
    }

    @Override
    public View getWidgetView(int i, int i2) {
        return inner.getWidgetView(i, i2);
    }

    @Override
    public void showVideoMuteIcon(boolean b) {
        inner.callWithArgs("showVideoMuteIcon", new Class[]{boolean.class}, new Object[]{b});
    }

    @Override
    public int getBidPrice() {
        // Delegates to getPrice, so the bid price follows the same rate-price override.
        return getPrice();
    }

    @Override
    public void sendWinNotification(Map<String, Object> additions) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> additions) {
    }

    @Override
    public View getFeedView() {
        return inner.invokeForView("getFeedView", new Object[0]);
    }

    @Override
    public AdAppInfo getAdAppInfo() {
        // Without app info the method returns null instead of an empty object.
        final AdSourceManager.AppInfoItem info = inner.getAppInfo();
        if (info == null) {
            return null;
        }
        // The returned object holds the info item and reads each field from it on every call, so
        // values are not copied here.
        return new AdAppInfo() {
            @Override
            public String getAppName() {
                return info.getString("getAppName");
            }

            @Override
            public String getAuthorName() {
                return info.getString("getAuthorName");
            }

            @Override
            public int getAppSize() {
                return info.getInt("getAppSize");
            }

            @Override
            public String getDeveloper() {
                return info.getString("getDeveloper");
            }

            @Override
            public String getPrivacyUrl() {
                return info.getString("getPrivacyUrl");
            }

            @Override
            public String getAppDescriptionUrl() {
                return info.getString("getAppDescriptionUrl");
            }

            @Override
            public String getPermissionsUrl() {
                return info.getString("getPermissionsUrl");
            }

            @Override
            public String getVersionName() {
                return info.getString("getVersionName");
            }

            @Override
            public String getPackageName() {
                return info.getString("getPackageName");
            }
        };
    }

    @Override
    public void setNativeAdMediaListener(NativeAdMediaListener nativeAdMediaListener) {
        // A null listener clears the media callback on the item instead of installing a wrapper.
        inner.setMediaCallback(nativeAdMediaListener == null ? null : new AdSourceManager.MediaCallback() {
            @Override
            public void onVideoStart() {
                nativeAdMediaListener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                nativeAdMediaListener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                nativeAdMediaListener.onVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                nativeAdMediaListener.onVideoCompleted();
            }

            @Override
            public void onVideoError(int code, String msg) {
                // Codes that AdError does not recognise fall back to the generic video play
                // failure, and the callback's message is set on whichever error is passed on.
                AdError error = AdError.getAdError(code);
                if (error == null) {
                    error = AdError.ERROR_AD_VIDEO_PLAY_FAIL;
                }
                error.setMessage(msg);
                nativeAdMediaListener.onVideoError(error);
            }

            @Override
            public void onVideoLoad() {
                nativeAdMediaListener.onVideoLoad();
            }
        });
    }

    @Override
    public void bindMediaView(ViewGroup viewGroup, NativeAdMediaListener nativeAdMediaListener) {
        // Same callback wrapping as setNativeAdMediaListener, but handed to the item together with
        // the container it binds the media into.
        inner.bindMediaView(viewGroup, nativeAdMediaListener == null ? null : new AdSourceManager.MediaCallback() {
            @Override
            public void onVideoStart() {
                nativeAdMediaListener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                nativeAdMediaListener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                nativeAdMediaListener.onVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                nativeAdMediaListener.onVideoCompleted();
            }

            @Override
            public void onVideoError(int code, String msg) {
                // Unknown codes map to the video play failure, carrying the message from the
                // callback.
                AdError error = AdError.getAdError(code);
                if (error == null) {
                    error = AdError.ERROR_AD_VIDEO_PLAY_FAIL;
                }
                error.setMessage(msg);
                nativeAdMediaListener.onVideoError(error);
            }

            @Override
            public void onVideoLoad() {
                nativeAdMediaListener.onVideoLoad();
            }
        });
    }

    @Override
    public void setNativeAdEventListener(final NativeAdEventListener eventListener) {
        // The event listener may be null; reporting, exposure recording and click-drop checks
        // still run, and only the forwarding to the caller is skipped.
        inner.setInteractionCallback(new AdSourceManager.InteractionCallback() {
            @Override
            public void onAdExposed() {
                // Reports the show with both the item's double price and the effective integer
                // price from getPrice, so a positive rate price is reflected in the last figure.
                AdReporter.reportEvent("show", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), null);
                // Exposure is recorded for click-drop tracking even when no unit is set; shown
                // stats are marked only for a non-null unit.
                ClickDropHelper.recordExposure(clickDropAdUnit);
                if (clickDropAdUnit != null) {
                    AdUnitStats.markShown(clickDropAdUnit);
                }
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }
            }

            @Override
            public void onAdClicked() {
                // The click is reported before the drop check, so a dropped click is still counted
                // by AdReporter but never reaches the caller's listener.
                AdReporter.reportEvent("click", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), clickDropAdUnit);
                // Swallow the click when the unit is marked for click dropping
                if (ClickDropHelper.shouldDropClick(clickDropAdUnit, "NativeAdDataBridge")) {
                    // In this path a drop applies whatever the user status is, unlike
                    // bindViewForInteraction.
                    return;
                }
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // The source's code and message are ignored; both the report and the listener
                // always receive ERROR_AD_PLAY.
                AdReporter.reportError("play", loadAdRequest, AdError.ERROR_AD_PLAY.getErrorCode(), AdError.ERROR_AD_PLAY.getMessage());
                if (eventListener != null) {
                    eventListener.onAdRenderFail(AdError.ERROR_AD_PLAY);
                }
            }

            @Override
            public void onAdClose(View view) {
                AdReporter.reportEvent("close", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), null);
                // Only listeners that implement NativeAdAllEventListener receive the close view;
                // plain listeners get no close callback.
                if (eventListener instanceof NativeAdAllEventListener) {
                    ((NativeAdAllEventListener) eventListener).onAdClose(view);
                }
                // Destroy runs after the report and the listener call, so both still see a live
                // item.
                destroy();
            }
        });
    }

    @Override
    public void bindViewForInteraction(View clickView, List<View> clickViewList, final NativeAdEventListener eventListener) {
        // Binds the given views for clicks and exposure with a callback that mirrors
        // setNativeAdEventListener, differing only in the click-drop condition.
        this.inner.bindViewForInteraction(clickView, clickViewList, new AdSourceManager.InteractionCallback() {
            @Override
            public void onAdExposed() {
                // Reports the show with the request and prices read at this moment, so later
                // changes to the rate fields apply to later events.
                AdReporter.reportEvent("show", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), null);
                ClickDropHelper.recordExposure(clickDropAdUnit);
                if (clickDropAdUnit != null) {
                    AdUnitStats.markShown(clickDropAdUnit);
                }
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }
            }

            @Override
            public void onAdClicked() {
                // The click is reported, with the click-drop unit, before it is decided whether
                // the listener hears of it.
                AdReporter.reportEvent("click", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), clickDropAdUnit);
                // Swallow the click when the unit is marked for click dropping, unless the user status allows it
                if (ClickDropHelper.shouldDropClick(clickDropAdUnit, "NativeAdDataBridge") && AdSdkConfig.getInstance().getUserStatus() != 1) {
                    return;
                }
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // As in the other callback, the source's code and message are replaced by
                // ERROR_AD_PLAY.
                AdReporter.reportError("play", loadAdRequest, AdError.ERROR_AD_PLAY.getErrorCode(), AdError.ERROR_AD_PLAY.getMessage());
                if (eventListener != null) {
                    eventListener.onAdRenderFail(AdError.ERROR_AD_PLAY);
                }
            }

            @Override
            public void onAdClose(View view) {
                // Reported close event uses the same price fields as show and click.
                AdReporter.reportEvent("close", loadAdRequest, inner.getDouble("getPriceDouble"), ratePrice, serverRate, getPrice(), null);
                if (eventListener instanceof NativeAdAllEventListener) {
                    ((NativeAdAllEventListener) eventListener).onAdClose(view);
                }
                // After close the wrapped item is destroyed, so further calls on this bridge go to
                // a destroyed item.
                destroy();
            }
        });
    }

    @Override
    public void destroy() {
        // Also called from both close callbacks, so destroy can run on the item once from a close
        // and again from the caller.
        inner.callMethod("destroy");
    }
}
