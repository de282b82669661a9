/*
 * Renders a feed ad as a title over a cover image downloaded from the ad's source. init inflates
 * the layout, stores its child views in the public fields and the inherited rootView and
 * closeView, and adds the inflated tree to this view; setAd depends on those lookups having run.
 * setAd keeps the whole view hidden until the cover arrives, then shows it and reports success to
 * the inherited adRenderListener. A download error, or an exception while setting up, reports
 * failure with code 50009.
 */
package com.torvalia.ptgapi.component.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.img.DownloadImageTask;
import com.torvalia.adsdk.lib.utils.ot.ViewsUtils;
import com.torvalia.ptgapi.R;

public class NativeTopImgAdView extends BaseFeedView{

    public TextView title;
    public TextView source;
    public TextView video_duration;
    public TextView comment;
    public TextView time;


    public VideoView videoView;
    public ImageView cover;
    public View line;
    public RelativeLayout rl_video;
    public RelativeLayout Rl_bot1;
    public RelativeLayout Rl_bot2;

    public View itemView;

    public NativeTopImgAdView(Context context) {
        super(context);
        initAttr(null,0);
    }

    public NativeTopImgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs,0);
    }

    @SuppressLint("NewApi")
    public NativeTopImgAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs,defStyleAttr);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void initAttr(AttributeSet attrs, int defStyleAttr) {

    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init(Context context) {
        // Inflating with a null parent means the layout root's own layout params are not applied;
        // the size comes from the addView call below instead.
        itemView = LayoutInflater.from(context).inflate(R.layout.ptg_native_img_top, null);
        source = (TextView) itemView.findViewById(R.id.ptg_source);
        line = (View) itemView.findViewById(R.id.ptg_line);
        videoView = (VideoView) itemView.findViewById(R.id.ptg_videoView);
        rootView = (ViewGroup) itemView.findViewById(R.id.ptg_ll_item);
        title = (TextView) itemView.findViewById(R.id.ptg_tv_title);
        cover = (ImageView) itemView.findViewById(R.id.ptg_img_video);
        rl_video = (RelativeLayout) itemView.findViewById(R.id.ptg_ll_videoCenter);
        video_duration = (TextView) itemView.findViewById(R.id.ptg_tv_video_duration);
        comment = (TextView) itemView.findViewById(R.id.ptg_tv_2);
        time = (TextView) itemView.findViewById(R.id.ptg_tv_3);
        closeView = (View) itemView.findViewById(R.id.ptg_img_close);
        Rl_bot1 = (RelativeLayout) itemView.findViewById(R.id.ptg_rl_bot1);

        ImageView sdk_logo_iv = itemView.findViewById(R.id.ptg_sdk_ad_logo_iv);
        ViewsUtils.renderSdkLog(sdk_logo_iv);

        // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the inflated
        // tree fills this view.
        addView(itemView,-1,-1);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }



    @Override
    public void startAnimation() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a fresh measure and draw once the view joins a window.
        requestLayout();
        invalidate();
    }

    @Override
    public void setParams(int width, int height) {
    }

    /**
     * Fills the title, shows the bottom bar and hides the video area, then starts the cover
     * download. A null ad, or views that init never looked up, throw here and land in the catch
     * block rather than in the callbacks.
     */
    @Override
    public void setAd(final Ad ad) {
        try {
            title.setText(ad.getTitle());
            Rl_bot1.setVisibility(VISIBLE);
            rl_video.setVisibility(GONE);
            videoView.setVisibility(GONE);
            // The view stays GONE until onLoad runs, so a failed download leaves it hidden and the
            // listener is the only sign of the failure.
            NativeTopImgAdView.this.setVisibility(GONE);

            //封面
            DownloadImageTask.Callback callback = new DownloadImageTask.Callback() {
                @Override
                public void onError(Exception e) {
                    if(NativeTopImgAdView.this.adRenderListener != null) {
                        NativeTopImgAdView.this.adRenderListener.onAdRenderFail(NativeTopImgAdView.this, 50009, e);
                    }
                }

                @Override
                public void onLoad(Bitmap bitmap) {
                    // The bitmap is set before the view becomes visible and before success is
                    // reported, so the cover is already in place when both happen.
                    cover.setImageBitmap(bitmap);
                    NativeTopImgAdView.this.setVisibility(VISIBLE);
                    if(NativeTopImgAdView.this.adRenderListener != null) {
                        NativeTopImgAdView.this.adRenderListener.onAdRenderSuccess(NativeTopImgAdView.this);
                    }
                }
            };

            // ad.getSrc() is the image source and the context comes from
            // ContextUtils.getApplication for this view; the result returns only through callback.
            new DownloadImageTask(ContextUtils.getApplication(NativeTopImgAdView.this), callback).start(ad.getSrc());


        } catch (Exception e) {
            // Synchronous failures use the same code 50009 as download errors, so the listener
            // cannot tell them apart by code.
            if(this.adRenderListener != null) {
                this.adRenderListener.onAdRenderFail(this, 50009, e);
            }
        }
    }
}
