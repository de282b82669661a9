/*
 * Shows a splash ad as a single image inside an inflated layout, then hands click and shake
 * handling to the ad click binder. init must run first to inflate the layout and look up the
 * image, ad area, hot area and shake views. setAd then downloads the image and sizes the image
 * view from the ad's declared dimensions. It loads a background when the image would not fill the
 * view, and reports success or error code 50009 to the ad listener. destroy releases the shake
 * view.
 */
package cj.mobile.fw.component.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.mobile.AdListener;
import ad.mobile.BackgroundImageLoader;
import ad.mobile.ViewStyler;
import ad.mobile.AdData;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.widgets.PtgShakeView;
import ad.mobile.AdClickBinder;
import ad.mobile.ViewStyle;
import ad.mobile.AdContainer;
import ad.mobile.ContextUtils;

public class SplashImageView extends BaseCustomView implements AdContainer {

    /**
     * 摇一摇布局
     */
    public LinearLayout shakeLayout;
    /**
     * 开屏图片
     */
    public ImageView splashImage;
    /**
     * 广告区域
     */
    public FrameLayout advertLayout;
    /**
     * 摇一摇控件
     */
    public PtgShakeView shakeView;
    /**
     * 点击区域热区
     */
    public TextView hotArea;

    /**
     * 图片是否按比例缩小显示（未铺满时需加载背景）
     */
    public boolean fillScreen = false;

    public SplashImageView(Context context) {
        super(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static boolean isFillScreen(SplashImageView view) {
        return view.fillScreen;
    }

    public static LinearLayout getShakeLayout(SplashImageView view) {
        return view.shakeLayout;
    }

    /**
     * 根据视图宽高适配开屏图片布局
     */
    private FrameLayout.LayoutParams computeImageLayoutParams(AdData adData) {
        // Uses the width and height declared in the ad data, not the downloaded bitmap's. A size
        // of -1 is MATCH_PARENT, so unless the image's aspect differs strongly from the view's,
        // the image view fills the whole view.
        int imgWidth = adData.getWidth();
        int imgHeight = adData.getHeight();
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int showWidth = -1;
        int showHeight = -1;
        double screenRatio = (double) screenHeight / (double) screenWidth;
        // A view taller than wide compares height-to-width ratios; a square view falls to the else
        // branch. Example: a 1080x2340 view (2.17) with a 1080x1080 image (1.0) differs by 1.17 >
        // 0.8, so the image is shown 1080x1080, centered, and fillScreen becomes true; a 1080x1920
        // image (1.78) differs by only 0.39 and stays MATCH_PARENT.
        if (screenRatio > 1) {
            double imageRatio = (double) imgHeight / (double) imgWidth;
            // The difference is signed, so only an image proportionally wider than the view
            // passes; a relatively taller image gives a negative value and keeps MATCH_PARENT.
            if ((screenRatio - imageRatio) > 0.8) {
                showWidth = screenWidth;
                showHeight = (int) (showWidth * imageRatio);
                fillScreen = true;
            } else {
                fillScreen = false;
            }
        } else {
            // The landscape case mirrors the portrait one with width-to-height ratios, fixing the
            // height and deriving the width.
            double screenRatio2  = (double) screenWidth / (double) screenHeight;
            double imageRatio2 = (double) imgWidth / (double) imgHeight;
            if ((screenRatio2 - imageRatio2) > 0.8) {
                showHeight = screenHeight;
                showWidth = (int) (showHeight * imageRatio2);
                fillScreen = true;
            } else {
                fillScreen = false;
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(showWidth, showHeight);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public static TextView getHotArea(SplashImageView view) {
        return view.hotArea;
    }

    /**
     * These static accessors take the view explicitly; the download callback reaches the private
     * method and the fields through them.
     */
    public static FrameLayout.LayoutParams computeImageLayoutParamsFor(SplashImageView view, AdData adData) {
        return view.computeImageLayoutParams(adData);
    }

    public static ImageView getSplashImage(SplashImageView view) {
        return view.splashImage;
    }

    public static FrameLayout getAdvertLayout(SplashImageView view) {
        return view.advertLayout;
    }

    @Override
    public final void destroy() {
        // The base class cleanup runs first, then the shake view is released if init has found it.
        super.destroy();
        if (null != shakeView) {
            shakeView.release();
        }
    }

    @Override
    public final void init(Context context) {
        // Inflated without a parent so it can be attached below with explicit MATCH_PARENT
        // parameters and centered gravity.
        rootView = LayoutInflater.from(context).inflate(R.layout.fw_splash_image_layout, null);
        advertLayout = rootView.findViewById(R.id.ptgAdvertLayout);
        splashImage = rootView.findViewById(R.id.ptgSplashIv);
        hotArea = rootView.findViewById(R.id.ptgSplashHotArea);
        shakeLayout = rootView.findViewById(R.id.ptgSplashShakeLayout);
        shakeView = rootView.findViewById(R.id.ptgSplashShakeIv);

        ViewStyler.applyStyle(hotArea, ViewStyle.PTG_AD_HOT_AREA_BG);

        LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootViewParams.gravity = Gravity.CENTER;
        addView(rootView, rootViewParams);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setAd(final AdData adData) {
        // A null ad or missing image gives an empty url, yet the download still starts; a null ad
        // is only reported later from onLoad.
        String advert_img_url = adData != null && adData.getImage() != null ? adData.getImage().url : "";
        try {
            DownloadImageTask downloadImageTask = new DownloadImageTask(ContextUtils.getImageCacheDir(getContext()), new DownloadImageTask.Callback() {

                @Override
                public void onLoad(Bitmap bitmap) {
                    if (null != adData) {
                        if (null != getSplashImage(SplashImageView.this)) {
                            // Layout parameters are computed here, after the download, because
                            // they read the view's current width and height; fillScreen is set as
                            // a side effect and read two lines below.
                            getSplashImage(SplashImageView.this).setLayoutParams(computeImageLayoutParamsFor(SplashImageView.this, adData));
                            getSplashImage(SplashImageView.this).setImageBitmap(bitmap);
                            getSplashImage(SplashImageView.this).setVisibility(View.VISIBLE);
                            if (isFillScreen(SplashImageView.this)) {
                                String advert_img_url = adData.getImage() != null ? adData.getImage().url : "";
                                // When the image is letterboxed, the ad area gets a background
                                // built from the same image url so the space around it is not left
                                // empty.
                                BackgroundImageLoader.load(getContext(), advert_img_url, getAdvertLayout(SplashImageView.this));
                            }
                        }
                        // The listener hears onAdLoaded before click handling is bound.
                        if (null != adListener) {
                            adListener.onAdLoaded();
                        }
                        // Click binding covers the ad area, hot area and shake layout, and runs
                        // even when the image view was not found.
                        AdClickBinder.bind(getContext(), SplashImageView.this, adData,
                                getAdvertLayout(SplashImageView.this),
                                getHotArea(SplashImageView.this),
                                getShakeLayout(SplashImageView.this),
                                clickListener);
                        return;
                    }
                    if (null != adListener) {
                        // A null ad is reported with the same code 50009 as a download failure,
                        // with the message "ad data is empty".
                        adListener.onAdError(50009, new Exception("广告数据为空"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (null != adListener) {
                        adListener.onAdError(50009, e);
                    }
                }
            });
            // The image url is passed as a one-element array; the callback above handles the load
            // or the error.
            downloadImageTask.start(3000, true, new String[]{advert_img_url});
        } catch (Exception e) {
            // Exceptions thrown while building or starting the download are reported with the same
            // code as failures inside the callback.
            if (null != adListener) {
                adListener.onAdError(50009, e);
            }
        }
    }

}
