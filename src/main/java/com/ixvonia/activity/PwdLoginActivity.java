/*
 * Password step of the login flow. It shows the phone number passed in the "mobile" extra and lets
 * the user type a password, toggle its visibility and submit it. It also links to password reset,
 * SMS or face login, registration and feedback. The login button stays disabled until
 * onTextChanged sees a non-empty trimmed password, and again while a request is in flight. Success
 * stores the session and opens the home screen; error code 4021 raises a security-verification
 * dialog that leads to VerificationCodeActivity.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.FeedBackActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.widget.CommDialog;
import com.ixvonia.widget.LoginTypeDialog;
import com.calnovia.ehome.R;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import java.util.List;

import org.xutils.common.util.MD5;

public class PwdLoginActivity extends BaseActivity {

    /**
     * Populated by ButterKnife.bind in onCreate and set back to null by the binder's unbind; they
     * are null before binding.
     */
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @Bind(R.id.btn_login)
    Button btnLogin;

    /**
     * Created on the first tap of the verification-code link and reused afterwards, so its item
     * list, chosen from the face-login preference at that moment, is never rebuilt.
     */
    private LoginTypeDialog loginTypeDialog;//登录方式

    /**
     * Phone number from the launching intent, null when the extra is absent. It is forwarded to
     * every screen started from here and sent, Base64-encoded, as the login account.
     */
    private String mobile;
    /**
     * Built on the first 4021 error and reshown for later ones.
     */
    private CommDialog securityDialog;//安全验证弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);

        mobile = getIntent().getStringExtra("mobile");
        tvMobile.setText(mobile);

        // The field starts masked, which the eye toggle in onClick treats as the hidden state. The
        // button stays off until onTextChanged reports non-empty text.
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btnLogin.setEnabled(false);
    }

    @Override
    @OnClick({R.id.to_forget_pwd, R.id.iv_pwd_eye, R.id.btn_login, R.id.to_verification_code, R.id.to_new_register, R.id.to_feed_back, R.id.tv_back})
    public void onClick(View view) {
        // Returns early when BaseActivity reports a fast click, on top of the debouncing already
        // done in the view binder.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_forget_pwd:
                Intent intent = new Intent(PwdLoginActivity.this, ForgetPwdActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                break;
            case R.id.iv_pwd_eye:
                // The shown state is detected by comparing with the shared
                // HideReturnsTransformationMethod instance. From shown it masks the text and sets
                // ic_nopwd_eye; otherwise it reveals the text and sets ic_pwd_eye.
                if (editPassword.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.drawable.ic_nopwd_eye);
                    // Both branches put the cursor after the last character, so typing continues
                    // at the end.
                    editPassword.setSelection(editPassword.getText().length());
                } else {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.drawable.ic_pwd_eye);
                    editPassword.setSelection(editPassword.getText().length());
                }

                break;
            case R.id.btn_login:
                // The trimmed text is what gets hashed, so leading and trailing spaces never reach
                // the server. An all-space entry counts as empty and only shows a toast.
                final String pwd = editPassword.getText().toString().trim();
                if (Validator.isEmpty(pwd)) {
                    ToastHelper.show("请输入密码");
                    return;
                }
                showProgress("正在登录中...");
                // Disabled before the request so a second tap cannot start a parallel login;
                // onFinish turns it back on.
                btnLogin.setEnabled(false);
                // The account goes out Base64-encoded and the password only as its MD5 hash.
                ApiClient.loginByPassword(StringUtils.encodeBase64(mobile), MD5.md5(pwd), new ResponseCallback<LoginResult>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginResult> response) {
                        SessionManager.getInstance().saveLoginInfo(response.getData().getToken(), response.getData().getUserId(), mobile);
                        // goToHome does not call finish, so this activity stays below the home
                        // screen in the task.
                        goToHome();
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress shown before the request and re-enables the login
                        // button that was disabled for it.
                        super.onFinish();
                        closeProgress();
                        btnLogin.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable ex, String errorCode) {
                        super.onError(ex, errorCode);
                        // Only error code 4021 gets handling here; any other code gets nothing
                        // beyond super.onError.
                        if ("4021".equals(errorCode)) {
                            if (securityDialog == null) {
                                securityDialog = new CommDialog(PwdLoginActivity.this);
                                securityDialog.setMessage("为了您的账号安全，请先完成安全验证", "取消", "确定");
                                securityDialog.setOnItemClickListener(new DialogItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, final View dialog, int position) {
                                        // Position 0 is the cancel choice and only dismisses. Any
                                        // other position opens VerificationCodeActivity with this
                                        // mobile and type "3", then dismisses.
                                        switch (position) {
                                            case 0:
                                                securityDialog.dismiss();
                                                break;
                                            default:
                                                Intent intent = new Intent(PwdLoginActivity.this, VerificationCodeActivity.class);
                                                intent.putExtra("mobile", mobile);
                                                intent.putExtra("type", "3");
                                                startActivity(intent);
                                                securityDialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                                securityDialog.show();
                            } else {
                                securityDialog.show();
                            }
                        }
                    }
                });
                break;
            case R.id.to_verification_code:
                // The items depend on AppPrefs.getHasFaceLogin() equalling "1". In that case
                // position 0 opens SMS-code login and any other position opens
                // FaceLiveLoginActivity; otherwise the single item always opens SMS-code login.
                if (loginTypeDialog == null) {
                    loginTypeDialog = new LoginTypeDialog(this);
                    if (AppPrefs.getHasFaceLogin().equals("1")) {
                        loginTypeDialog.setItems(new String[]{"短信验证码登录", "刷脸登录"});
                        loginTypeDialog.setOnItemClickListener(new OnListItemClickListener() {
                            @Override
                            public void onItemClick(View view, List items, int position) {
                                if (position == 0) {
                                    Intent intent = new Intent(PwdLoginActivity.this, VerificationCodeActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    intent.putExtra("type", "3");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(PwdLoginActivity.this, FaceLiveLoginActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    startActivity(intent);
                                }
                                loginTypeDialog.dismiss();
                            }
                        });
                    } else {
                        loginTypeDialog.setItems(new String[]{"短信验证码登录"});
                        loginTypeDialog.setOnItemClickListener(new OnListItemClickListener() {
                            @Override
                            public void onItemClick(View view, List items, int position) {
                                Intent intent = new Intent(PwdLoginActivity.this, VerificationCodeActivity.class);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                                loginTypeDialog.dismiss();
                            }
                        });
                    }
                    loginTypeDialog.show();
                } else {
                    loginTypeDialog.show();
                }
                break;
            case R.id.to_new_register:
                startActivity(new Intent(this, NewRegisterActivity.class));
                break;
            case R.id.to_feed_back:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Called on every change of the password text. The parameter s is ignored and editPassword is
     * read directly. The button is enabled with shape_primary_corners only when the trimmed text
     * is non-empty, and disabled with shapecorners_f2f2f2_btn otherwise, so whitespace-only input
     * keeps it off.
     */
    @OnTextChanged(value = R.id.edit_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
            btnLogin.setEnabled(false);
            btnLogin.setBackground(getResources().getDrawable(R.drawable.shapecorners_f2f2f2_btn));
        } else {
            btnLogin.setEnabled(true);
            btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_primary_corners));
        }
    }

    /**
     * Reached only from a successful password login.
     */
    private void goToHome() {
        startActivity(new Intent(this, StartOTDoorHomeActivity.class));
    }
}
