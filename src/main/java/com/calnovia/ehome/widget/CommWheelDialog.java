package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.view.WheelView;

/**
 * Holds a title, three wheel views and left and right buttons, all bound by id.
 */
public class CommWheelDialog extends BaseDialog {
    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.wheel_view1)
    WheelView wheelView1;
    @Bind(R.id.wheel_view2)
    WheelView wheelView2;
    @Bind(R.id.wheel_view3)
    WheelView wheelView3;
    @Bind(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;

    protected CommWheelDialog() {
        super(null);
    }
}
