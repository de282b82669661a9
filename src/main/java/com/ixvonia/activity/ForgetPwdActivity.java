/*
 * Screen for resetting a login password with an SMS code. The mobile number arrives as an intent
 * extra and is pre-filled. A get-code click checks the number, asks the server for a code and,
 * once the code is sent, locks the button into a one-second countdown. The confirm click copies
 * the form into a reused RegisterRequest, checks it in a fixed order and submits it, closing the
 * screen when the server accepts. The two eye icons switch each password field between plain and
 * masked text.
 */
package com.ixvonia.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.request.RegisterRequest;
import com.calnovia.ehome.http.ApiClient;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_pww2)
    EditText editPww2;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @Bind(R.id.iv_pww_eye)
    ImageView ivPwwEye;

    /**
     * Created once and refilled on every confirm click, so each submit overwrites mobile, password
     * and code with the current form values.
     */
    private RegisterRequest registerRequest = new RegisterRequest();
    private String mobile;
    /**
     * Seconds left before the get-code button is enabled again. It is shared between
     * startCountdown and its delayed runnable, which View.postDelayed runs on the UI thread.
     */
    private long countdown;

    private void fillMobile() {
        editMobile.setText(mobile);
    }

    /**
     * Shows 60 at once, then the runnable reposts itself every 1000 ms and decrements before
     * checking. After the first tick it shows 59. On the sixtieth tick countdown reaches 0, the
     * button is enabled again with its default label, and the loop stops, about 60 seconds in all.
     */
    private void startCountdown() {
        countdown = 60;
        btnGetCode.setEnabled(false);
        btnGetCode.setText(countdown + "秒");
        btnGetCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown > 0) {
                    btnGetCode.setText(countdown + "秒");
                    btnGetCode.postDelayed(this, 1000);
                } else {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                    btnGetCode.removeCallbacks(this);
                }

            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initTitle(R.drawable.ic_back, getString(R.string.reset_login_pwd), null);
        // This is null when the caller passes no extra, and the field then stays empty.
        mobile = getIntent().getStringExtra("mobile");
        fillMobile();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.btn_get_code,R.id.btn_confirm, R.id.iv_pwd_eye, R.id.iv_pww_eye})
    public void onViewClicked(View view) {
        // Clicks that BaseActivity's isFastClick rejects are dropped before any branch runs.
        if (isFastClick()) return;

        switch (view.getId()) {

            case R.id.btn_get_code:
                if (!Validator.isMobile(editMobile.getText().toString().trim())) {
                    ToastHelper.show("请输入正确的手机号码");
                    return;
                }
                // The dialog closes in onFinish, while the countdown starts only in onSuccess, so
                // a send that does not succeed leaves the button enabled for another try.
                showProgress("正在发送验证码");
                ApiClient.getMsgCode(editMobile.getText().toString().trim(), "2", new ResponseCallback.SimpleCallback<CommEntity>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        closeProgress();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CommEntity> response) {
                        startCountdown();
                        ToastHelper.show("短信验证码发送成功");
                    }
                });
                break;
            case R.id.btn_confirm:
                hintKeyboard();
                // Mobile, password and code are stored untrimmed, but the confirmation is trimmed,
                // so the equality check compares the raw password with the trimmed confirmation.
                registerRequest.setMobile(editMobile.getText().toString());
                registerRequest.setPassword(editPwd.getText().toString());
                registerRequest.setMsgCode(editCode.getText().toString());
                String pwd2 = editPww2.getText().toString().trim();

                // Checks run in this order, and the first failure shows its toast and returns
                // before any request is made: an empty mobile, a badly formed mobile, an empty
                // code, a password that fails isValidPassword, then a confirmation mismatch. For
                // example, a valid mobile with an empty code stops at the third check even if the
                // passwords also differ.
                if (Validator.isEmpty(registerRequest.getMobile())) {
                    ToastHelper.show("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(registerRequest.getMobile())) {
                    ToastHelper.show("请输入正确的手机号");
                    return;
                }
                if (Validator.isEmpty(registerRequest.getMsgCode())) {
                    ToastHelper.show("请输入短信验证码");
                    return;
                }
                if (!Validator.isValidPassword(registerRequest.getPassword())) {
                    ToastHelper.show("请输入密码 6-12位字母或数字");
                    return;
                }
                if (!registerRequest.getPassword().equals(pwd2)) {
                    ToastHelper.show(getString(R.string.pwd_different));
                    return;
                }

                showProgress();
                ApiClient.forgetPassword(registerRequest, new ResponseCallback.SimpleCallback<CommEntity>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        closeProgress();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CommEntity> response) {
                        ToastHelper.showSuccess("重置密码成功，请登录");
                        // The screen closes only after the server reports success; on any other
                        // outcome the form stays filled for another try.
                        ForgetPwdActivity.this.finish();
                    }
                });

                break;
            case R.id.iv_pwd_eye:
                // Only the plain-text method counts as visible. Any other transformation,
                // including the masking the field starts with, is treated as hidden and switched
                // to plain text. The cursor is moved to the end after each switch so typing
                // continues after the last character.
                if (editPwd.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.drawable.ic_password_close);
                    editPwd.setSelection(editPwd.getText().length());
                } else {
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.drawable.ic_password_open);
                    editPwd.setSelection(editPwd.getText().length());
                }
                break;
            case R.id.iv_pww_eye:
                // The same toggle for the confirmation field and its own eye icon, independent of
                // the first field's state.
                if (editPww2.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    editPww2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwwEye.setImageResource(R.drawable.ic_password_close);
                    editPww2.setSelection(editPww2.getText().length());
                } else {
                    editPww2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwwEye.setImageResource(R.drawable.ic_password_open);
                    editPww2.setSelection(editPww2.getText().length());
                }
                break;
        }
    }

}
