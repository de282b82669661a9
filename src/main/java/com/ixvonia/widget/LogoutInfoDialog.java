/*
 * Shows a two-button logout confirmation dialog that a tap outside does not close. The left button
 * just dismisses it. The right button sends position 0 to the listener from setItemClickListener
 * and leaves the dialog open, so that listener decides what happens next.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.R;

public class LogoutInfoDialog extends BaseDialog {


    @Bind(R.id.left_btn)
    Button leftBtn;
    @Bind(R.id.right_btn)
    Button rightBtn;
    private DialogItemClickListener itemClickListener;


    public LogoutInfoDialog(Context context) {
        super(context, R.style.Dialog);
        final View dialogView = mLayoutInflater.inflate(R.layout.alert_logout_dialog, null);
        // Binding before setContentView works because it uses dialogView directly; it must run
        // before the listeners below touch the buttons.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        // Width is four fifths of the screen minus what DensityUtils2.dp2px returns for 15. With a
        // 1080 px screen and a return of 45, that gives 864 - 45 = 819 px.
        getWindow().setLayout(AppConstants.screenWidth * 4 / 5 - DensityUtils2.dp2px(mContext, 15), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        leftBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                // Cancel path: it closes the dialog without notifying the listener.
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                // Position 0 is the only value sent, and only the right button sends it; the
                // dialog stays open afterwards.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(dialogView, v, 0);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null makes the right button do nothing.
     */
    public void setItemClickListener(DialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
