/*
 * Drives a screen where the user receives an SMS code for the phone number passed in the Intent
 * and types it in; the "type" extra decides what the code is then used for. onCreate reads the
 * extras, shows or hides the login-way switch and requests a code at once. sendSmsCode starts or
 * restarts a shared 59-second CountDownTimer that keeps the resend view disabled until it ends.
 * When the input view reports a complete code, onComplete sends it to a check, a deregistration or
 * a login request. Each failure path clears the input, shows an error, cancels the timer and
 * re-enables resend, and onDestroy cancels the timer.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.widget.CommDialog;
import com.ixvonia.widget.LoginTypeDialog;
import com.ixvonia.widget.VerificationCodeInputView;

import lib.common.util.ToastHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VerificationCodeActivity extends BaseActivity implements VerificationCodeInputView.OnInputListener {
    //手机号
    private String mobile;
    /**
     * Request kind from the Intent: "1" checks the code, "4" deregisters the account, "3" also
     * shows the login-way switch, and any other value logs in. The same value goes to getMsgCode
     * whenever a code is requested.
     */
    private String type;

    //短信验证码计时器
    private CountDownTimer countDownTimer;

    @Bind(R.id.code_time_count)
    TextView codeTimeCount;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.verification_code)
    VerificationCodeInputView verificationCode;
    @Bind(R.id.tv_error_info)
    TextView tvErrorInfo;
    @Bind(R.id.change_login_way)
    TextView changeLoginWay;

    /**
     * Only delegates to sendSmsCode; onCreate uses it for the first send, while the resend click
     * calls sendSmsCode directly.
     */
    private void resendSmsCode() {
        sendSmsCode();
    }

    private void navigateToHome() {
        startActivity(new Intent(this, StartOTDoorHomeActivity.class));
    }

    /**
     * Built on the first use of the login-way switch and reused afterwards, so its items are fixed
     * by the face-login flag as it was read at that first click.
     */
    private LoginTypeDialog loginWayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);

        // Both extras are read before any view or request uses them; mobile feeds every request
        // and type picks the path in onComplete.
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
        tvPhone.setText(mobile);
        if (type.equals("3")) {
            changeLoginWay.setVisibility(View.VISIBLE);
        } else {
            changeLoginWay.setVisibility(View.GONE);
        }
        // The listener is registered before the first send, so a complete entry reaches onComplete
        // from the start.
        verificationCode.setOnInputListener(this);
        //发送验证码
        resendSmsCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created only after a code request finishes, so it can still be null if the
        // screen closes first; cancelling stops later ticks from touching the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.code_time_count, R.id.back, R.id.change_login_way})
    public void oncClick(View v) {
        // isFastClick is a second guard on top of the binder's debouncing listener; a rejected
        // click does nothing.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.code_time_count://重新获取验证码
                sendSmsCode();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.change_login_way: {
                // When the face-login flag is "1" the dialog offers password login and face login;
                // otherwise it offers password login only.
                if (AppPrefs.getHasFaceLogin().equals("1")) {
                    if (loginWayDialog == null) {
                        loginWayDialog = new LoginTypeDialog(this);
                        loginWayDialog.setItems(new String[]{"密码登录", "刷脸登录"});
                        loginWayDialog.setOnItemClickListener(new OnListItemClickListener() {
                            @Override
                            public void onItemClick(View view, List items, int position) {
                                // Position 0 is password login, which also passes login2Home=true;
                                // any other position runs initFace before opening the face-login
                                // screen.
                                if (position == 0) {
                                    Intent intent = new Intent(VerificationCodeActivity.this, PwdLoginActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    intent.putExtra("login2Home", true);
                                    startActivity(intent);
                                } else {
                                    initFace();
                                    Intent intent = new Intent(VerificationCodeActivity.this, FaceLiveLoginActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    startActivity(intent);
                                }
                                // The dialog is dismissed after either choice, but this activity
                                // is not finished, so coming back from the chosen screen lands
                                // here again.
                                loginWayDialog.dismiss();
                            }
                        });
                        loginWayDialog.show();
                    } else {
                        loginWayDialog.show();
                    }
                } else {
                    if (loginWayDialog == null) {
                        loginWayDialog = new LoginTypeDialog(this);
                        loginWayDialog.setItems(new String[]{"密码登录"});
                        loginWayDialog.setOnItemClickListener(new OnListItemClickListener() {
                            @Override
                            public void onItemClick(View view, List items, int position) {
                                // With a single item, any position opens password login, and no
                                // login2Home extra is passed.
                                Intent intent = new Intent(VerificationCodeActivity.this, PwdLoginActivity.class);
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                                loginWayDialog.dismiss();
                            }
                        });
                        loginWayDialog.show();
                    } else {
                        loginWayDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onInput() {

    }

    /**
     * Checks the code with the server, passing a fixed "1" argument; on success the number is
     * remembered and the user moves on to the password screen.
     */
    private void checkSmsCode(String code) {
        ApiClient.checkMsgCode(mobile, code, "1", (RequestCallback) new HttpCallback<CommEntity>() {
            @Override
            public void onError(Throwable ex, String message) {
                // The error's own message is shown, and the resend view returns at once to its
                // idle, enabled state instead of waiting for the countdown.
                verificationCode.clearInput();
                tvErrorInfo.setVisibility(View.VISIBLE);
                tvErrorInfo.setText(ex.getMessage());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                codeTimeCount.setText("重发验证码");
                codeTimeCount.setTextColor(getResources().getColor(R.color.c_5CA7FC));
                codeTimeCount.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<CommEntity> response) {
                // Stored under "check_mobile" in preferences, keyed to the number that just passed
                // the check.
                PrefsHelper.putString(App.getInstance(), "check_mobile", mobile);
                Intent intent = new Intent(VerificationCodeActivity.this, EnterPasswordActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                // finish removes this screen from the back stack; the lines after it then reset
                // the resend view on the finishing activity.
                finish();
                codeTimeCount.setText("重发验证码");
                codeTimeCount.setTextColor(getResources().getColor(R.color.c_5CA7FC));
                codeTimeCount.setEnabled(true);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Logs in with the code, sending the phone number Base64-encoded; the progress shown here is
     * closed in onFinish.
     */
    private void loginWithSmsCode(final String code) {
        showProgress("正在登录中...");
        ApiClient.loginByMsgCode(StringUtils.encodeBase64(mobile), code, new ResponseCallback<LoginResult>() {
            @Override
            public void onError(Throwable ex, String message) {
                // Unlike checkSmsCode, this shows a fixed login-failed message instead of the
                // error's text.
                super.onError(ex, message);
                tvErrorInfo.setVisibility(View.VISIBLE);
                tvErrorInfo.setText("登录失败");
                verificationCode.clearInput();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                codeTimeCount.setText("重发验证码");
                codeTimeCount.setTextColor(getResources().getColor(R.color.c_5CA7FC));
                codeTimeCount.setEnabled(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<LoginResult> response) {
                // The token id and user id from the response, together with the number, are saved
                // as the session before the home screen opens; this activity stays underneath it.
                SessionManager.getInstance().saveLogin(response.getData().getTokenId(), response.getData().getUserId(), mobile);
                VerificationCodeActivity.this.navigateToHome();
            }
        });
    }

    /**
     * 注销
     *
     * @param code 验证码
     */
    private void destroyAccount(final String code) {
        // Sends the code and the stored token id as query parameters to the deregistration
        // endpoint, then parses the raw JSON reply here instead of going through ApiClient.
        showProgress("正在注销中...");
        final RequestParams params = ApiRequestBuilder.buildGetRequest("/userClient/cuserV2/destroyAccount");
        params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
        params.addQueryStringParameter("code", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    final String responseCode = jobj.getString("code");
                    String responseDesc = jobj.getString("desc");
                    // Both "200" and "417" count as a deregistered account, so a reply with code
                    // "417" still shows the confirmation dialog; any other code shows its desc
                    // text and resets the input and the resend view.
                    if ("200".equals(responseCode) || "417".equals(responseCode)) {
                        final CommDialog dialog = new CommDialog(VerificationCodeActivity.this);
                        dialog.setContent("该账号已注销", null, "确定");
                        dialog.setOnItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View clickView, View parentView, int position) {
                                // Confirming clears the stored token id and opens the login and
                                // register screen.
                                AppPrefs.setTokenId("");
                                Intent intent = new Intent(VerificationCodeActivity.this, LoginAndRegisterActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText(responseDesc);
                        verificationCode.clearInput();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        codeTimeCount.setText("重发验证码");
                        codeTimeCount.setTextColor(getResources().getColor(R.color.c_5CA7FC));
                        codeTimeCount.setEnabled(true);
                    }
                } catch (Exception e) {
                    // A reply without a "code" or "desc" string makes getString throw and lands
                    // here, where it is only printed; the screen stays as it was apart from the
                    // progress closing in onFinished.
                    e.printStackTrace();
                }

            }

            // Network errors and cancellation get no handling of their own; only onFinished
            // reacts, by closing the progress.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeProgress();
            }
        });
    }

    /**
     * Called by the input view with the entered code; type chooses which of the three requests
     * receives it.
     */
    @Override
    public void onComplete(String content) {
        if (type.equals("1")) {
            checkSmsCode(content);
        } else if (type.equals("4")) {
            //注销
            destroyAccount(content);
        } else {
            loginWithSmsCode(content);
        }
    }

    private void sendSmsCode() {
        // INVISIBLE rather than GONE hides any earlier error but keeps its space, so the layout
        // does not shift.
        tvErrorInfo.setVisibility(View.INVISIBLE);
        ApiClient.getMsgCode(mobile, type, new HttpCallback.SimpleCallback<CommEntity>() {
            @Override
            public void onError(Throwable ex, String message) {
                super.onError(ex, message);
                EhomeLogger.printDebug("getMsgCode", ex.getMessage());
                // A failed request only logs the error and shows a toast.
                ToastHelper.show("获取短信验证码失败，请重试！");
            }

            // The countdown starts here and not in onSuccess, so it is not tied to the success
            // branch.
            @Override
            public void onFinish() {
                super.onFinish();
                // The timer is created once and kept in the field; later sends call start on the
                // same instance, which restarts the count from 59 seconds.
                if (countDownTimer == null) {
                    // Runs 59 * 1000 ms in total and ticks every 1000 ms; while it runs the resend
                    // view is disabled and grey.
                    countDownTimer = new CountDownTimer(59 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            codeTimeCount.setEnabled(false);
                            // Integer division drops the remainder, so 58,400 ms left shows as 58
                            // seconds.
                            String text = "重发验证码（" + millisUntilFinished / 1000 + "秒）";
                            codeTimeCount.setText(text);
                            codeTimeCount.setTextColor(getResources().getColor(R.color.grey));
                        }

                        @Override
                        public void onFinish() {
                            codeTimeCount.setText("重发验证码");
                            codeTimeCount.setTextColor(getResources().getColor(R.color.c_5CA7FC));
                            codeTimeCount.setEnabled(true);
                        }
                    };
                    countDownTimer.start();
                } else {
                    countDownTimer.start();
                }
            }

            @Override
            public void onSuccess(BaseResponse<CommEntity> response) {
                // Success only shows a toast; the timer is driven from onFinish.
                ToastHelper.show("短信验证码发送成功");
            }
        });
    }
}
