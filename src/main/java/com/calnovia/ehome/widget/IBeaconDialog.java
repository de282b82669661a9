/*
 * Shows a notice that cannot be cancelled, four fifths of the screen wide, with an image and one
 * OK button that closes it. The layout is inflated with the mLayoutInflater that BaseDialog
 * supplies, then bound before the OK listener is attached, because tvOk is null until binding.
 */
package com.calnovia.ehome.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;

import me.jessyan.autosize.utils.ScreenUtils;

public class IBeaconDialog extends BaseDialog {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_ok)
    TextView tvOk;

    public IBeaconDialog(Context context) {
        super(context, R.style.BeaconDialogStyle);
        View contentView = mLayoutInflater.inflate(R.layout.l_ibeacon_dialog, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setCancelable(false);
        // If ScreenUtils reports 1080 px as the first size value, the width is 1080 * 4 / 5 = 864
        // px.
        getWindow().setLayout(ScreenUtils.getScreenSize(context)[0] * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvOk.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                // This is the only way out of the dialog, since setCancelable(false) above blocks
                // back presses and outside touches.
                IBeaconDialog.this.dismiss();
            }
        });
    }
}
