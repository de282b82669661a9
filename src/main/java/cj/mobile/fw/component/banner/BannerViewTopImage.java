/*
 * Banner ad view with a cover image on top and a title and source line below, filled from an
 * AdData through the feed-view base. init looks up the views and sets the cover's ratio. setAd
 * hides the view and binds the title and source text, then downloads the cover. The callback on
 * that download alone makes the banner visible and informs the listener.
 */
package cj.mobile.fw.component.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
 * 顶部图片
 */
public class BannerViewTopImage extends BaseFeedView {
    public ImageView coverImage;
    public TextView sourceView;
    public TextView titleView;

    public BannerViewTopImage(Context context) {
        super(context);
    }

    public BannerViewTopImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewTopImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        // A null parent means the inflated root keeps no params of its own. addView gives it full
        // width and wrap-content height.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fw_banner_view_top_image, null);
        rootLayout = rootView.findViewById(R.id.ptgRootView);
        closeView = rootView.findViewById(R.id.ptgImgClose);
        coverLayout = (AdvertRatioLayout) rootView.findViewById(R.id.ptgCoverLayout);
        coverLayout.setRatio(coverRatio);
        titleView = rootView.findViewById(R.id.ptgTvTitle);
        sourceView = rootView.findViewById(R.id.ptgTvSource);
        coverImage = rootView.findViewById(R.id.ptgImgCover);
        ImageView iv = (ImageView) rootView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.setLogo(iv, 0);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAd(AdData ad) {
        try {
            // The banner stays GONE until the cover image arrives.
            setVisibility(View.GONE);
            BaseFeedView.bindTitleText(ad, titleView, true);
            // The field is read once into a local, and both it and the ad are checked before use.
            // A null ad leaves the source view as it was.
            TextView sourceView = this.sourceView;
            if (ad != null && sourceView != null) {
                // A null or empty source hides the line entirely, so no blank row is left under
                // the title.
                if (!TextUtils.isEmpty(ad.getSource())) {
                    sourceView.setText(ad.getSource());
                    sourceView.setVisibility(View.VISIBLE);
                } else {
                    sourceView.setVisibility(View.GONE);
                }
            }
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
                        // Code 50009 is shared with the outer catch, so the listener sees the same
                        // code for a failed download and for an exception during binding.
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
