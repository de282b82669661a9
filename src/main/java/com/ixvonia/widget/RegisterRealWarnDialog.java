/*
 * Holds the view fields of a warning dialog: a title, a message, left and right labels, an action
 * row and a confirm button. ButterKnife fills them through the generated binder.
 */
package com.ixvonia.widget;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.R;

public class RegisterRealWarnDialog extends BaseDialog {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.layout_bottom_operation)
    LinearLayout layoutRealAction;
    @Bind(R.id.tv_warn_info)
    TextView tvWarnInfo;

    protected RegisterRealWarnDialog() {
        super(null);
    }
}
