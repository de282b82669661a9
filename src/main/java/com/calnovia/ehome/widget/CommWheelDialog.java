/*
 * Holds the views of a dialog with a title, three WheelView pickers and left and right buttons.
 * The fields are protected so subclasses can fill and wire them.
 */
package com.calnovia.ehome.widget;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.lib.wheelview.WheelView;

public class CommWheelDialog extends BaseDialog {
    @Bind(R.id.tv_dialog_title)
    protected TextView tvDialogTitle;
    @Bind(R.id.wheel_view1)
    protected WheelView wheelView1;
    @Bind(R.id.wheel_view2)
    protected WheelView wheelView2;
    @Bind(R.id.wheel_view3)
    protected WheelView wheelView3;
    @Bind(R.id.tv_left_btn)
    protected TextView tvLeftBtn;
    @Bind(R.id.tv_right_btn)
    protected TextView tvRightBtn;

    protected CommWheelDialog() {
        // Lets subclasses construct the dialog without a context; BaseDialog receives null.
        super(null);
    }

    public CommWheelDialog(Context context) {
        super(context);
    }
}
