/*
 * Wraps either a self-rendered native ad or a template ad as a TopOn custom native ad. The
 * self-render constructor copies the ad's feed material, which backs the title, text, image,
 * app-info and interaction-type getters. The template constructor keeps only the template, so
 * those getters fall back to the superclass and getAdMediaView returns the template view. prepare
 * registers the TopOn-supplied view and click views with the native ad and turns its show and
 * click callbacks into TopOn impression and click notices. destroy releases whichever ad is held.
 */
package com.bririvan.sdk.adapter.topon;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.utils.Logger;

import java.util.List;

/**
 * 封装原生物料
 */
public class NativeAd extends CustomNativeAd implements NativeAdListener {

    public DMNativeAd nativeAd;
    public DMFeedMaterial feedMaterial;
    public DMTemplateAd templateAd;

    /**
     * Returned as-is by isNativeExpress; each constructor overwrites this default with its
     * argument.
     */
    public boolean isTemplateAd = true;

    /**
     * 自渲染广告
     */
    public NativeAd(DMNativeAd nativeAd, boolean isTemplateAd) {
        this.nativeAd = nativeAd;
        this.isTemplateAd = isTemplateAd;
        // nativeAd must be non-null, since it is dereferenced without a check; a null material
        // leaves every getter on its superclass fallback.
        DMFeedMaterial nativeResponse = nativeAd.getNativeResponse();
        feedMaterial = nativeResponse;
        if (feedMaterial != null) {
            setImageUrlList(feedMaterial.getImgUrlList());
            // Material type 2 maps to source type "2" and 4 maps to "1"; any other type leaves
            // mAdSourceType unchanged.
            int materialType = feedMaterial.getMaterialType();
            // 2 视频素材, 4 图片素材
            if (materialType == 2) {
                mAdSourceType = "2";
            } else if (materialType == 4) {
                mAdSourceType = "1";
            }
        }
    }

    /**
     * 模版广告
     */
    public NativeAd(DMTemplateAd templateAd, boolean isTemplateAd) {
        this.templateAd = templateAd;
        this.isTemplateAd = isTemplateAd;
    }

    @Override
    public boolean isNativeExpress() {
        Logger.info("TopOn信息流广告是否模版渲染,isTemplateAd = " + isTemplateAd);
        return isTemplateAd;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Only template ads supply a media view; self-rendered ads defer to the superclass.
        if (templateAd != null) {
            return templateAd.getTemplateView();
        }
        return super.getAdMediaView(objects);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        // The superclass prepare runs first; interaction is registered only for a self-rendered ad
        // and a non-null view, passing the click view list when prepare info is given and null
        // otherwise.
        super.prepare(view, atNativePrepareInfo);
        if (nativeAd != null && view != null) {
            nativeAd.registerNativeAdInteraction(view.getContext(), view, atNativePrepareInfo != null ? atNativePrepareInfo.getClickViewList() : null, new DMNativeAd.NativeAdListener() {
                @Override
                public void onAdShow() {
                    Logger.info("TopOn自渲染信息流曝光");
                    notifyAdImpression();
                }

                @Override
                public void onAdClick() {
                    Logger.info("TopOn自渲染信息被点击");
                    notifyAdClicked();
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each held ad is destroyed and dropped, so a second destroy call skips both.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

    @Override
    public int getNativeAdInteractionType() {
        // Material action 1 gives TopOn type 2, 2 gives 1, and 3 or 4 give 3; any other value, or
        // no material, uses the superclass value.
        if (feedMaterial != null) {
            final int adActionType = feedMaterial.getAdActionType();
            // 将物料的交互类型映射为TopOn的交互类型
            if (adActionType == 1) {
                return 2;
            } else if (adActionType == 2) {
                return 1;
            } else if (adActionType == 3
                    || adActionType == 4) {
                return 3;
            }
        }
        return super.getNativeAdInteractionType();
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        if (feedMaterial != null) {
            // Each getter reads feedMaterial at call time; the developer name serves as the
            // publisher, and no download count is provided.
            return new ATAdAppInfo() {
                @Override
                public String getAppName() {
                    return feedMaterial.getAppName();
                }

                @Override
                public String getAppPackageName() {
                    return feedMaterial.getAppPackageName();
                }

                @Override
                public String getAppPermissonUrl() {
                    return feedMaterial.getAppPermissionUrl();
                }

                @Override
                public String getAppPrivacyUrl() {
                    return feedMaterial.getAppPrivacyUrl();
                }

                @Override
                public long getAppSize() {
                    return feedMaterial.getAppSize();
                }

                @Override
                public String getAppVersion() {
                    return feedMaterial.getAppVersion();
                }

                @Override
                public String getPublisher() {
                    return feedMaterial.getAppDeveloper();
                }

                @Override
                public String getDownloadCount() {
                    return null;
                }
            };
        }
        return super.getAdAppInfo();
    }

    @Override
    public String getTitle() {
        if (feedMaterial != null) {
            return feedMaterial.getTitle();
        }
        return super.getTitle();
    }

    @Override
    public String getDescriptionText() {
        if (feedMaterial != null) {
            return feedMaterial.getDesc();
        }
        return super.getDescriptionText();
    }

    @Override
    public String getIconImageUrl() {
        if (feedMaterial != null) {
            // The icon URL is taken from the material's ad logo URL.
            return feedMaterial.getAdLogoUrl();
        }
        return super.getIconImageUrl();
    }

    @Override
    public String getMainImageUrl() {
        if (feedMaterial != null) {
            // Only the first image URL is returned; a null or empty list falls back to the
            // superclass.
            final List<String> imgUrlList = feedMaterial.getImgUrlList();
            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                return imgUrlList.get(0);
            }
        }
        return super.getMainImageUrl();
    }

    @Override
    public String getCallToActionText() {
        if (feedMaterial != null) {
            return feedMaterial.getAdWords();
        }
        return super.getCallToActionText();
    }

    @Override
    public String getAdFrom() {
        if (feedMaterial != null) {
            return feedMaterial.getAdSource();
        }
        return super.getAdFrom();
    }

    @Override
    public void onAdShow() {
        notifyAdImpression();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
    }

    @Override
    public void onAdDislikeClick() {
        notifyAdDislikeClick();
    }
}
