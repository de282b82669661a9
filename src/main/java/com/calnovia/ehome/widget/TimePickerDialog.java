/*
 * A dialog that declares a title, two buttons and a time picker for binding by id; its protected
 * constructor limits creation to subclasses and this package.
 */
package com.calnovia.ehome.widget;

import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;

public class TimePickerDialog extends BaseDialog {

    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    @Bind(R.id.tv_left_btn)
    TextView tvLeftBtn;

    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;

    @Bind(R.id.time_picker)
    TimePicker timePicker;

    protected TimePickerDialog() {
        super(null);
    }

}
