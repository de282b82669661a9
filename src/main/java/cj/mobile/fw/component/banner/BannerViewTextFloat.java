/*
 * Banner ad view whose title is laid over its cover image, filled from an AdData through the
 * feed-view base. init must run before setAd because setAd writes into the views that init looks
 * up. setAd keeps the banner hidden while the cover downloads. The banner is revealed and onLoaded
 * fired only from the download callback.
 */
package cj.mobile.fw.component.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.mobile.AdLogoHelper;
import ad.mobile.AdData;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.base.AdvertRatioLayout;
import cj.mobile.fw.component.feed.BaseFeedView;

/**
 * 文本悬浮
 */
public class BannerViewTextFloat extends BaseFeedView {
    public ImageView coverImage;
    public TextView titleView;

    public BannerViewTextFloat(Context context) {
        super(context);
    }

    public BannerViewTextFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewTextFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        // With a null parent the inflated root loses its XML layout params. addView supplies full
        // width and wrap-content height instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fw_banner_view_text_float, null);
        rootLayout = rootView.findViewById(R.id.ptgRootView);
        closeView = rootView.findViewById(R.id.ptgImgClose);
        coverLayout = (AdvertRatioLayout) rootView.findViewById(R.id.ptgCoverLayout);
        // The cover container takes the inherited coverRatio.
        coverLayout.setRatio(coverRatio);
        titleView = rootView.findViewById(R.id.ptgTvTitle);
        coverImage = rootView.findViewById(R.id.ptgImgCover);
        ImageView iv = (ImageView) rootView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.setLogo(iv, 0);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAd(AdData ad) {
        try {
            // Hidden first, so the banner only appears after a successful image load. On any
            // failure it stays GONE.
            setVisibility(View.GONE);
            BaseFeedView.bindTitle(ad, titleView);
            super.loadCover(ad, coverImage, coverLayout, new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    setVisibility(View.VISIBLE);
                    if (adListener != null) {
                        adListener.onLoaded();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (adListener != null) {
                        // Same code 50009 as the outer catch, whether the image failed or binding
                        // threw.
                        adListener.onError(50009, e);
                    }
                }
            });
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onError(50009, e);
            }
        }
    }
}
