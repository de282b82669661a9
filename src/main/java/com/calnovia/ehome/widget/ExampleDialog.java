/*
 * Declares one bound Button on a BaseDialog subclass whose constructor passes BaseDialog a null
 * context.
 */
package com.calnovia.ehome.widget;

import android.widget.Button;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;

public class ExampleDialog extends BaseDialog{

    @Bind(R.id.btn_go)
    Button btnGo;

    protected ExampleDialog() {
        super(null);
    }

}
