/*
 * Holds the left and right button TextViews of a warning dialog, built through a protected
 * constructor that passes BaseDialog a null context.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;

public class FaceWarnDialog extends BaseDialog {
    @Bind(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;

    protected FaceWarnDialog() {
        super(null);
    }
}
