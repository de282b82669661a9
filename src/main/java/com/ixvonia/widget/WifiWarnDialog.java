/*
 * Declares a dialog's two text views and its action row, which the generated binder fills by id;
 * the only constructor passes a null context to the base.
 */
package com.ixvonia.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;

public class WifiWarnDialog extends BaseDialog {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.layout_real_action)
    LinearLayout layoutRealAction;

    protected WifiWarnDialog() {
        super(null);
    }

}
