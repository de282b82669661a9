/*
 * A dialog that cannot be cancelled, with left and right text buttons that report taps to a
 * DialogItemClickListener. The constructor inflates ble_warn_dialog, lets ButterKnife fill tvLeft
 * and tvRight, and sizes the window to four fifths of the screen width. It then attaches one
 * shared SafeClickListener to both buttons.
 */
package com.calnovia.ehome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.DensityUtils2;

public class BleWarnDialog extends Dialog {
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private DialogItemClickListener listener;

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    private final View contentView;

    public BleWarnDialog(Context context) {

        super(context, R.style.customDialogTheme);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.ble_warn_dialog, null);
        // Binding must come before the listeners are attached below, because it is what sets
        // tvLeft and tvRight.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Integer math: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels, with height
        // following the content.
        getWindow().setLayout((DensityUtils2.getScreenWidth(context) * 4) / 5,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        SafeClickListener clickListener = new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                // The listener is read at tap time, so setListener may be called after
                // construction; taps before that do nothing. Left reports position 0 and right
                // reports 1.
                if (listener != null) {
                    if (view == tvLeft) {
                        listener.onItemClick(contentView, view, 0);
                    } else if (view == tvRight) {
                        listener.onItemClick(contentView, view, 1);
                    }
                }
            }
        };

        tvLeft.setOnClickListener(clickListener);
        tvRight.setOnClickListener(clickListener);
        // The back key and outside taps do not dismiss it, so dismissal is left to whoever handles
        // the listener.
        setCancelable(false);
    }
}
