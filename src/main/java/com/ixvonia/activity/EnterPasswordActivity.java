/*
 * Second step of setting a password: the user types it twice, can switch each field between masked
 * and plain text, and on next opens ChooseAddressActivity with the mobile from the incoming intent
 * and the password. The next button starts disabled, and the text watchers enable it with a blue
 * background once the first field has non-blank text.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

public class EnterPasswordActivity extends BaseActivity {

    @Bind(R.id.et_password_first)
    EditText et_password_first;
    @Bind(R.id.show_password_first)
    ImageView show_password_first;
    @Bind(R.id.et_password_second)
    EditText et_password_second;
    @Bind(R.id.show_password_second)
    ImageView show_password_second;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Read from the "mobile" extra in onCreate and passed on unchanged; it is null when the extra
     * is missing.
     */
    private String mobile;

    /**
     * Both start false, meaning the field is masked; each click on an eye icon flips its flag.
     */
    private boolean firstPasswordVisible = false;
    private boolean secondPasswordVisible = false;

    @OnTextChanged(R.id.et_password_first)
    public void onTextChanged1(CharSequence text) {
        // The text is trimmed, so a field holding only spaces counts as empty. Disabled goes with
        // the gray background and enabled with the blue one.
        if(TextUtils.isEmpty(et_password_first.getText().toString().trim())) {
            btnNext.setEnabled(false);
            btnNext.setBackground(getResources().getDrawable(R.drawable.back_btn_gray));
        }else{
            btnNext.setEnabled(true);
            btnNext.setBackground(getResources().getDrawable(R.drawable.back_btn_blue));
        }
    }

    @OnTextChanged(R.id.et_password_second)
    public void onTextChanged2(CharSequence text) {
        // Tests the first field's text, the same as onTextChanged1, so an edit in the second field
        // applies the same rule to the button.
        if(TextUtils.isEmpty(et_password_first.getText().toString().trim())) {
            btnNext.setEnabled(false);
            btnNext.setBackground(getResources().getDrawable(R.drawable.back_btn_gray));
        }else{
            btnNext.setEnabled(true);
            btnNext.setBackground(getResources().getDrawable(R.drawable.back_btn_blue));
        }
    }
    @OnClick({R.id.btn_next, R.id.show_password_first, R.id.show_password_second, R.id.tv_back})
    @Override
    public void onClick(View v) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next:
                // Both values are trimmed, so leading and trailing spaces are neither compared nor
                // passed on.
                String password1 = et_password_first.getText().toString().trim();
                String password2 = et_password_second.getText().toString().trim();

                // The match is checked first, so "abc123" against "abc124" stops here with a
                // toast. Since the two values are then equal, the format rule only needs checking
                // on password1.
                if (!password1.equals(password2)) {
                    ToastHelper.showMessage("两次密码不一致");
                    return;
                }

                if (!Validator.isValidPassword(password1)) {
                    ToastHelper.showMessage("密码不满足'6-12位，由字母、数字、特殊字符任意2种及以上组成'要求");
                    return;
                }

                // The checked, trimmed password is passed on to the next screen as a string extra,
                // next to the mobile.
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("password", password1);
                startActivity(intent);
                break;
            case R.id.show_password_first:
                // HideReturnsTransformationMethod shows the text in plain form and
                // PasswordTransformationMethod masks it; the icon changes along with the flag.
                if (firstPasswordVisible) {
                    firstPasswordVisible = false;
                    et_password_first.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_password_first.setImageDrawable(getResources().getDrawable(R.drawable.password_invisible));
                } else {
                    firstPasswordVisible = true;
                    et_password_first.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    show_password_first.setImageDrawable(getResources().getDrawable(R.drawable.password_visible));
                }
                break;
            case R.id.show_password_second:
                if (secondPasswordVisible) {
                    secondPasswordVisible = false;
                    et_password_second.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    show_password_second.setImageDrawable(getResources().getDrawable(R.drawable.password_invisible));
                } else {
                    secondPasswordVisible = true;
                    et_password_second.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    show_password_second.setImageDrawable(getResources().getDrawable(R.drawable.password_visible));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");


        // Watchers only run on edits, so the button is disabled here and stays disabled until the
        // first field gets text.
        btnNext.setEnabled(false);
    }
}
