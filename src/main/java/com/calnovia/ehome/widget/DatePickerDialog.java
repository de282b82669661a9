/*
 * Declares the views of a date-picking dialog: a title, a DatePicker and two buttons. Its
 * protected constructor passes BaseDialog a null context.
 */
package com.calnovia.ehome.widget;

import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;

public class DatePickerDialog extends BaseDialog {

    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;
    @Bind(R.id.datePicker)
    DatePicker datePicker;

    protected DatePickerDialog() {
        super(null);
    }

}
