/*
 * Banner ad view showing a title above three cover images, filled from one AdData through the
 * feed-view base. init looks up three ratio containers and three image views and applies the same
 * coverRatio to each. setAd requests images at indexes 0, 1 and 2. Only the first request carries
 * a callback, so the first image alone decides when the banner appears and when the listener hears
 * of success or failure.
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

public class BannerViewThreeImages extends BaseFeedView {
    public ImageView cover3Image;
    public ImageView cover1Image;
    public ImageView cover2Image;
    public TextView titleView;

    public BannerViewThreeImages(Context context) {
        super(context);
    }

    public BannerViewThreeImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerViewThreeImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        // Inflated without a parent, so addView below supplies full width and wrap-content height.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fw_banner_view_three_image, null);
        rootLayout = rootView.findViewById(R.id.ptgRootView);
        closeView = rootView.findViewById(R.id.ptgImgClose);
        coverLayout = (AdvertRatioLayout) rootView.findViewById(R.id.ptgCoverLayout1);
        // All three containers get the same inherited ratio.
        coverLayout.setRatio(coverRatio);
        coverLayout2 = (AdvertRatioLayout) rootView.findViewById(R.id.ptgCoverLayout2);
        coverLayout2.setRatio(coverRatio);
        coverLayout3 = (AdvertRatioLayout) rootView.findViewById(R.id.ptgCoverLayout3);
        coverLayout3.setRatio(coverRatio);
        titleView = rootView.findViewById(R.id.ptgTvTitle);
        cover1Image = rootView.findViewById(R.id.ptgImgCover1);
        cover2Image = rootView.findViewById(R.id.ptgImgCover2);
        cover3Image = rootView.findViewById(R.id.ptgImgCover3);
        ImageView iv = (ImageView) rootView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.setLogo(iv, 0);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAd(AdData ad) {
        try {
            // Stays GONE until image 0 loads.
            setVisibility(View.GONE);
            BaseFeedView.bindTitleText(ad, titleView, true);
            // Only this request has a callback. If image 0 loads, the banner is shown and onLoaded
            // fires, whatever happens to the other two images.
            super.loadCoverAt(ad, 0, cover1Image, coverLayout, new DownloadImageTask.Callback() {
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
                        adListener.onError(50009, e);
                    }
                }
            });
            // These two pass a null callback, so this class gets no result for them.
            super.loadCoverAt(ad, 1, cover2Image, coverLayout2, null);
            super.loadCoverAt(ad, 2, cover3Image, coverLayout3, null);
        } catch (Exception e) {
            if (adListener != null) {
                // 50009 is reported both for a failed first image and for an exception while
                // binding.
                adListener.onError(50009, e);
            }
        }
    }
}
