/*
 * Presents a consent dialog that the user cannot cancel, so closing it is left to whoever handles
 * the listener. Disagree and agree are reported to the listener from setListener as positions 0
 * and 1, with the root view. The two agreement labels instead open a web screen on a bundled HTML
 * asset and do not involve the listener.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.R;

public class DSWarnInfoDialog extends BaseDialog {

    @Bind(R.id.tv_disagree)
    TextView tvDisagree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @Bind(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    private Context context;
    private DialogItemClickListener listener;

    public DSWarnInfoDialog(final Context context) {
        super(context, R.style.xCustomDialog);
        final View view = mLayoutInflater.inflate(R.layout.dialog_warn, null);
        this.context = context;
        ButterKnife.bind(this, view);
        setContentView(view);

        setCancelable(false);
        Window w = getWindow();
        if (w != null) {
            // Width is four fifths of the screen less the dip2px pixels for 15, e.g. 1080 * 4 / 5
            // = 864 before subtracting. Height is the dip2px pixels for 394, so the window does
            // not follow its content.
            w.setLayout(AppConstants.screenWidth * 4 / 5 - DensityUtils2.dip2px(this.context, 15), DensityUtils2.dip2px(this.context, 394));
        }

        tvDisagree.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // Because of this guard, a tap made before setListener is dropped, not delivered
                // later.
                if(listener != null)listener.onItemClick(view,v,0);

            }
        });
        tvAgree.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(listener != null)listener.onItemClick(view,v,1);
            }
        });

        tvUserAgreement.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                // The page address and its title travel in one BannerBo extra under the key bo,
                // and clickUrl points at an HTML file in the app's assets.
                BannerBo bo = new BannerBo();
                bo.clickUrl = "file:android_asset/DsUserAgreement.html";
                bo.name = "用户协议";
                intent.putExtra("bo",bo);
                context.startActivity(intent);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                BannerBo bo = new BannerBo();
                bo.clickUrl = "file:android_asset/DsPrivacyPolicy.html";
                bo.name = "隐私政策";
                intent.putExtra("bo",bo);
                context.startActivity(intent);
            }
        });
    }

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }
}
