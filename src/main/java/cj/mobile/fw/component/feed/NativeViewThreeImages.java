/*
 * Shows one feed ad as a title above three cover images, each in its own ratio box. init binds the
 * title and three image views as this class's fields, with the first box in the inherited
 * coverLayout and the others in coverLayout2 and coverLayout3, all given the same coverRatio.
 * setAd binds the title, then loads images 0, 1 and 2 into those slots. Visibility and the
 * listener's onLoaded or onError (code 50009) follow image 0's callback.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.mobile.AdLogoHelper;
import ad.mobile.AdData;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.base.AdvertRatioLayout;

public class NativeViewThreeImages extends BaseFeedView {
    public TextView titleText;
    public ImageView coverImage1;
    public ImageView coverImage2;
    public ImageView coverImage3;

    public NativeViewThreeImages(Context context) {
        super(context);
    }

    public NativeViewThreeImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NativeViewThreeImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_three_image, null);
        rootView = (ViewGroup) view.findViewById(R.id.ptgRootView);
        closeView = view.findViewById(R.id.ptgImgClose);
        // The first box uses the shared coverLayout field, which lets the single-image loading
        // path in BaseFeedView serve slot 0.
        coverLayout = (AdvertRatioLayout) view.findViewById(R.id.ptgCoverLayout1);
        // All three boxes use the same ratio, so the images line up at equal heights when their
        // widths match.
        coverLayout.setRatio(coverRatio);
        coverLayout2 = (AdvertRatioLayout) view.findViewById(R.id.ptgCoverLayout2);
        coverLayout2.setRatio(coverRatio);
        coverLayout3 = (AdvertRatioLayout) view.findViewById(R.id.ptgCoverLayout3);
        coverLayout3.setRatio(coverRatio);
        titleText = (TextView) view.findViewById(R.id.ptgTvTitle);
        coverImage1 = (ImageView) view.findViewById(R.id.ptgImgCover1);
        coverImage2 = (ImageView) view.findViewById(R.id.ptgImgCover2);
        coverImage3 = (ImageView) view.findViewById(R.id.ptgImgCover3);
        ImageView logoView = (ImageView) view.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.bindLogo(logoView, 0);
        addView(view, -1, -2);
    }

    @Override
    public void setAd(AdData adBean) {
        try {
            setVisibility(View.GONE);
            // Unlike the other feed views, bindTitle gets a third argument here, true.
            bindTitle(adBean, titleText, true);
            // Only the first image reports the load result
            loadCover(adBean, 0, coverImage1, coverLayout, new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    // Becomes visible as soon as image 0 loads, even while images 1 and 2 are
                    // still downloading.
                    setVisibility(View.VISIBLE);
                    if (null != listener) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (null != listener) {
                        listener.onError(50009, e);
                    }
                }
            });
            // These two calls pass a null callback, so their outcome never reaches the listener
            // through setAd. If either throws synchronously, the catch below sends onError even
            // though image 0 may still report onLoaded later, so the listener can get both.
            loadCover(adBean, 1, coverImage2, coverLayout2, null);
            loadCover(adBean, 2, coverImage3, coverLayout3, null);
        } catch (Exception e){
            // Failures raised while binding the title or starting any of the three loads all end
            // up here under one code.
            if(null != listener){
                listener.onError(50009, e);
            }
        }
    }
}
