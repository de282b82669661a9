/*
 * Shows one feed ad as a title next to a single cover image, built from its own left-text layout.
 * init binds the layout's children to this class's fields and to inherited ones, then adds the
 * tree as this view's only content from this class. setAd depends on those fields being assigned.
 * It binds the title, starts the cover download and reveals the view only on success. The result
 * goes to the listener as onLoaded, or as onError with code 50009.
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

public class NativeViewLeftText extends BaseFeedView {
    public TextView titleText;
    public ImageView coverImage;

    public NativeViewLeftText(Context context) {
        super(context);
    }

    public NativeViewLeftText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NativeViewLeftText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void init(Context context) {
        // Passing no parent drops the layout root's own params; addView below supplies full width
        // and content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_left_text, null);
        rootView = (ViewGroup) view.findViewById(R.id.ptgRootView);
        closeView = view.findViewById(R.id.ptgImgClose);
        coverLayout = (AdvertRatioLayout) view.findViewById(R.id.ptgCoverLayout);
        // The ratio is copied at init time, so coverRatio must already hold the wanted value when
        // init runs.
        coverLayout.setRatio(coverRatio);
        titleText = (TextView) view.findViewById(R.id.ptgTvTitle);
        coverImage = (ImageView) view.findViewById(R.id.ptgImgCover);
        ImageView logoView = (ImageView) view.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoHelper.bindLogo(logoView, 0);
        addView(view, -1, -2);
    }

    @Override
    public void setAd(AdData adBean) {
        try {
            // Starts gone so nothing shows until the cover callback confirms the image; on error
            // the view stays hidden.
            setVisibility(View.GONE);
            bindTitle(adBean, titleText);
            loadCover(adBean, coverImage, coverLayout, new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    setVisibility(View.VISIBLE);
                    // The null check lets setAd run with no listener attached; the field is read
                    // at callback time, so the latest listener is the one notified.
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
        } catch (Exception e){
            // A synchronous failure, for example a null adBean passed to bindTitle, ends here and
            // is reported with the same code as an asynchronous download error.
            if(null != listener){
                listener.onError(50009, e);
            }
        }
    }
}
