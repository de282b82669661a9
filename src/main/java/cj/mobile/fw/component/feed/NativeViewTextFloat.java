/*
 * Shows one feed ad as a title floating over media that is either a video or a single cover image.
 * init binds the title from this class and the cover, video and ratio layout from BaseFeedView's
 * inherited fields, giving the video the same ratio as the cover. setAd picks the media by
 * adBean.hasVideo(), keeps the view hidden until the chosen media reports success, and tells the
 * listener through onLoaded or onError with code 50009. setAd needs init to have filled these
 * fields first.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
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
import cj.mobile.fw.component.video.PtgVideoView;

public class NativeViewTextFloat extends BaseFeedView {
    public TextView titleText;


    public NativeViewTextFloat(Context context) {
        super(context);
    }

    public NativeViewTextFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NativeViewTextFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_text_float, null);
        rootView = (ViewGroup) view.findViewById(R.id.ptgRootView);
        closeView = view.findViewById(R.id.ptgImgClose);
        coverLayout = (AdvertRatioLayout) view.findViewById(R.id.ptgCoverLayout);
        // The cover box and, two steps below, the video both take coverRatio, so either kind of
        // media is sized the same way.
        coverLayout.setRatio(coverRatio);
        titleText = (TextView) view.findViewById(R.id.ptgTvTitle);
        coverImage = (ImageView) view.findViewById(R.id.ptgImgCover);
        videoView = (PtgVideoView) view.findViewById(R.id.ptgVideoView);
        videoView.setVideoRatio(coverRatio);
        // Gravity flags combine bitwise; RIGHT | BOTTOM anchors the sound element at the
        // lower-right corner of the video view.
        videoView.setSoundGravity(Gravity.RIGHT | Gravity.BOTTOM);
        ImageView logoView = (ImageView) view.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.bindLogo(logoView, 0);
        addView(view, -1, -2);
    }

    @Override
    public void setAd(AdData adBean) {
        try {
            // The view stays gone until one of the two callbacks reports a successful load.
            setVisibility(View.GONE);
            bindTitle(adBean, titleText);
            // With video, loadVideo runs and the cover image is not loaded; without it, loadCover
            // fills coverImage. Both callbacks are identical, so the listener sees the same
            // signals whichever media is used.
            if(adBean.hasVideo()){
                loadVideo(adBean, coverRatio, new DownloadImageTask.Callback() {
                    @Override
                    public void onLoad(Bitmap bitmap) {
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
            } else {
                loadCover(adBean, coverImage, coverLayout, new DownloadImageTask.Callback() {
                    @Override
                    public void onLoad(Bitmap bitmap) {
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
            }
        } catch (Exception e){
            // hasVideo on a null adBean throws here, as does any failure while binding, and each
            // is reported with the same code as a load error.
            if(null != listener){
                listener.onError(50009, e);
            }
        }
    }
}
