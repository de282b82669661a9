/*
 * Wraps either a self-rendered DMNativeAd or a template DMTemplateAd as a WMNativeAdData, so the
 * mediation layer can show it and receive its events. The constructor that ran decides the path.
 * Native ads take their text and images from DMFeedMaterial and report shows and clicks through
 * bindViewForInteraction. Template ads report render, show and click through the listener attached
 * in setInteractionListener, and render() starts their drawing. Events go to the optional
 * interaction listener and to the owning WMCustomNativeAdapter, and a template render outcome also
 * completes the adapter's load. destroy releases whichever ad is held.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.w.Logger;
import com.bririvan.sdk.w.SdkUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData extends WMNativeAdData {

    public WMCustomNativeAdapter adapter;
    public boolean expressAd = true;
    public DMNativeAd nativeAd;
    public DMTemplateAd templateAd;
    public NativeAdInteractionListener interactionListener;
    public DMFeedMaterial feedMaterial;
    /**
     * self lets the anonymous listeners pass this wrapper, because inside them `this` refers to
     * the listener.
     */
    public NativeAdData self;

    public NativeAdData(WMCustomNativeAdapter adapter, DMNativeAd nativeAd, boolean isExpressAd) {
        this.self = this;
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.expressAd = isExpressAd;
        // The material is captured once here. The template constructor leaves it null, so the text
        // getters return empty strings for template ads.
        this.feedMaterial = nativeAd.getNativeResponse();
    }

    public NativeAdData(WMCustomNativeAdapter adapter, DMTemplateAd templateAd, boolean isExpressAd) {
        this.self = this;
        this.adapter = adapter;
        this.templateAd = templateAd;
        this.expressAd = isExpressAd;
    }

    /**
     * A null listener keeps the earlier interactionListener, but the template callbacks use the
     * parameter, so with null they only notify the adapter. Template events reach the adapter only
     * through callbacks registered here.
     */
    public void setInteractionListener(NativeAdInteractionListener listener) {
        if (listener != null) {
            interactionListener = listener;
        }
        if (templateAd != null) {
            templateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {
                @Override
                public void onAdShow() {
                    if (adapter != null) {
                        if (listener != null) {
                            listener.onADExposed(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdShow(self);
                    }
                }

                @Override
                public void onAdClick() {
                    if (adapter != null) {
                        if (listener != null) {
                            listener.onADClicked(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdClick(self);
                    }
                }

                @Override
                public void onRenderSuccess() {
                    if (adapter != null) {
                        if (listener != null && templateAd != null) {
                            View expressView = templateAd.getTemplateView();
                            if (expressView != null) {
                                // Report the rendered size once the view has been laid out
                                expressView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The SDK-reported template height is preferred, and the
                                        // measured view height is the fallback. For example, a
                                        // template height of 0 and a view height of 300 reports
                                        // 300.
                                        int height = 0;
                                        if (templateAd != null) {
                                            height = templateAd.getTemplateHeight();
                                        }
                                        if (height <= 0) {
                                            height = expressView.getHeight();
                                        }
                                        listener.onADTemplateRenderSuccess(adapter.getAdInFo(self), expressView.getWidth(), height);
                                    }
                                });
                            }
                        }

                        // For a template ad, load success is reported here after rendering, as a
                        // one-element list holding this wrapper, whether or not a listener was
                        // given.
                        ArrayList<WMNativeAdData> ads = new ArrayList<>();
                        ads.clear();
                        ads.add(self);
                        adapter.callLoadSuccess(ads);
                    }
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    if (adapter != null) {
                        if (listener != null) {
                            // The listener gets a fixed adapter play error, while the adapter gets
                            // the SDK's own code and message.
                            listener.onADError(adapter.getAdInFo(self), WindMillError.ERROR_AD_ADAPTER_PLAY);
                        }
                        adapter.callLoadFail(new WMAdapterError(code, msg));
                    }
                }
            });
        }
    }

    @Override
    public boolean isExpressAd() {
        return expressAd;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getNetworkId() {
        // Returns 0 when no adapter was given.
        return adapter != null ? adapter.getChannelId() : 0;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return feedMaterial != null ? feedMaterial.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return feedMaterial != null ? feedMaterial.getDesc() : "";
    }

    @Override
    public String getIconUrl() {
        return feedMaterial != null ? feedMaterial.getAdLogoUrl() : "";
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    /**
     * Reads the material again from nativeAd instead of using feedMaterial. It therefore returns
     * null after destroy, and also for template ads.
     */
    @Override
    public List<String> getImageUrlList() {
        List<String> imgList = null;
        if (nativeAd != null) {
            DMFeedMaterial material = nativeAd.getNativeResponse();
            if (material != null) {
                imgList = material.getImgUrlList();
            }
        }
        return imgList;
    }

    @Override
    public String getCTAText() {
        return feedMaterial != null ? feedMaterial.getAdWords() : "";
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public View getExpressAdView() {
        // Only template ads supply a ready view. Native ads return null and are drawn through
        // connectAdToView.
        if (templateAd != null) {
            return templateAd.getTemplateView();
        }
        return null;
    }

    @Override
    public void bindViewForInteraction(Context context, View clickView, List<View> clickViews,
                                       List<View> creativeViewList, View logoImage) {
        // A template wrapper ignores this call. These callbacks read interactionListener when each
        // event fires, so a listener set after binding is still notified.
        if (nativeAd != null) {
            nativeAd.registerNativeAdInteraction(context, clickView, clickViews, new DMNativeAd.NativeAdListener() {
                @Override
                public void onAdShow() {
                    Logger.info("SigMob自渲染信息流曝光");
                    if (adapter != null) {
                        if (interactionListener != null) {
                            interactionListener.onADExposed(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdShow(self);
                    }
                }

                @Override
                public void onAdClick() {
                    Logger.info("SigMob自渲染信息流被点击");
                    if (adapter != null) {
                        if (interactionListener != null) {
                            interactionListener.onADClicked(adapter.getAdInFo(self));
                        }
                        adapter.callNativeAdClick(self);
                    }
                }
            });
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        if (render != null) {
            // getAdPatternType always returns 1, so the same layout is requested every time. The
            // container is emptied first so that only this ad's view remains, at full width and
            // with wrap-content height (-2).
            View view = render.createView(activity, getAdPatternType());
            render.renderAdView(view, self);
            if (container != null) {
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup videoView) {
    }

    @Override
    public void render() {
        // The outcome arrives in the callbacks set by setInteractionListener. For native ads this
        // call does nothing.
        if (templateAd != null) {
            templateAd.startRender();
        }
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int errorResId) {
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        final DislikeInteractionCallback dislikeCallback = callback;
        // Only template ads get a dislike handler. The callback is kept in a final local so the
        // anonymous class can use it.
        if (templateAd != null) {
            templateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                @Override
                public void onItemClick(int i, String value) {
                    if (templateAd != null) {
                        View expressView = templateAd.getTemplateView();
                        if (expressView != null) {
                            // Choosing a reason removes the template view from its parent before
                            // notifying the callback, with true as the third argument. Nothing
                            // happens if templateAd or its view is null.
                            SdkUtils.removeFromParent(expressView);
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(i, value, true);
                            }
                        }
                    }
                }

                @Override
                public void onClose() {
                    if (dislikeCallback != null) {
                        dislikeCallback.onCancel();
                    }
                }

                @Override
                public void onShow() {
                    if (dislikeCallback != null) {
                        dislikeCallback.onShow();
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Each field is nulled after destroy, so a second call does nothing and later getters fall
        // back to their null cases.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
