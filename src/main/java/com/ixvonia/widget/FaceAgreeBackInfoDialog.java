/*
 * Builds a two-button confirmation dialog: the left button reads "continue using" and the right
 * "confirm withdrawal". The constructor inflates the layout, binds the views, sizes the window and
 * wires both buttons, all in one pass. A click goes to the listener given to setItemClickListener
 * with position 0 for left and 1 for right. The dialog never dismisses itself on a click, so
 * closing it is up to that listener, and a tap outside does not close it either.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.R;

public class FaceAgreeBackInfoDialog extends BaseDialog {


    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.left_btn)
    Button leftBtn;
    @Bind(R.id.right_btn)
    Button rightBtn;
    private DialogItemClickListener itemClickListener;

    public FaceAgreeBackInfoDialog(Context context) {
        super(context, R.style.Dialog);
        final View dialogView = mLayoutInflater.inflate(R.layout.alert_face_agree_back_dialog, null);
        setContentView(dialogView);
        // Binding has to come before the setText and setOnClickListener calls below, because
        // leftBtn and rightBtn are null until it runs.
        ButterKnife.bind(this, dialogView);
        // Width is three quarters of AppConstants.screenWidth in integer math, so a 1080 px width
        // gives 810 px; height wraps the content.
        getWindow().setLayout(AppConstants.screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        leftBtn.setText("继续使用");
        rightBtn.setText("确认撤回");
        leftBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                // The listener is read when the click happens, so it may be set after
                // construction; with none set, a click does nothing.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(dialogView, v, 0);
                }
            }
        });
        rightBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(dialogView, v, 1);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns both buttons into no-ops.
     */
    public void setItemClickListener(DialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
