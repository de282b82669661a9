/*
 * Shows one full-image advertisement in a dialog that the back key cannot dismiss. The constructor
 * inflates and binds the layout, then sizes the window and image from the screen dimensions.
 * showAd loads the picture, connects both click handlers to the caller's listener, and shows the
 * dialog.
 */
package com.ixvonia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.entity.OpenAdBean;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.DensityUtils2;
import com.bumptech.glide.Glide;
import com.calnovia.ehome.R;

public class AJOpenAdDialog extends BaseDialog {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    public AJOpenAdDialog(Context context, Activity activity) {
        super(context, R.style.xCustomDialog);
        final View view = mLayoutInflater.inflate(R.layout.ad_open_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(false);
        Window window = getWindow();
        if (null != window) {
            // Width is six sevenths of the screen by integer division, e.g. 1080 * 6 / 7 = 925
            // pixels, and the height follows the content.
            window.setLayout(AppConstants.screenWidth * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // The image is four fifths of the screen height less the pixels dip2px returns for 60,
        // e.g. 1920 * 4 / 5 = 1536 before subtracting.
        lp.height = AppConstants.screenHeight * 4 /5 - DensityUtils2.dip2px(mContext, 60);
    }

    private OpenAdBean openAd;
    public void showAd(final OpenAdBean openAd, final OnAdClickListener listener) {
        this.openAd = openAd;
        Glide.with(mContext).load(openAd.getImageItem().getUrl()).dontAnimate().fitCenter().into(imageView);
        imageView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // Tapping the picture reports the ad but leaves the dialog open, and the listener
                // is called without a null check.
                listener.onAdClick(openAd);
            }
        });
        ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // If the ad is flagged close-to-click, closing also reports it as a click before
                // dismissing; otherwise close only dismisses.
                if (AJOpenAdDialog.this.openAd.isCloseToClick()) {
                    listener.onAdClick(openAd);
                }
                AJOpenAdDialog.this.dismiss();
            }
        });
        show();
    }

    public interface OnAdClickListener {
        void onAdClick(OpenAdBean openAd);
    }
}
