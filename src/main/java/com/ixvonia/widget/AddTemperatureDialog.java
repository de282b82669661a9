/*
 * Keeps the add button's background matched to the temperature field, grey while the field is
 * empty and blue once it holds text.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.R;

public class AddTemperatureDialog extends BaseDialog {


    @Bind(R.id.et_temp)
    EditText etTemp;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.bt_close)
    ImageView btClose;

    private Context context;

    protected AddTemperatureDialog() {
        super(null);
    }

    @OnTextChanged(R.id.et_temp)
    public void onTextChanged(CharSequence s) {
        // Reads the field rather than s and trims it, so whitespace-only input such as two spaces
        // counts as empty and gives grey, while " 37 " gives blue.
        String temp = etTemp.getText().toString().trim();
        context = etTemp.getContext();
        if (TextUtils.isEmpty(temp)) {
            // context is taken from the bound field's view above.
            btnAdd.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_add_air_gray));
        }else {
            btnAdd.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_add_air_blue));
        }
    }
}
