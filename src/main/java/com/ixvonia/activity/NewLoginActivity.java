/*
 * First step of phone-number login. The user types a number, ticks the agreement box and taps
 * Next. onViewClicked checks the number, the network and the agreement, then posts message 1 to
 * handler, which calls queryLoginWay. That call asks the server which login method the number uses
 * and opens the face, SMS-code or password screen. onTextChanged keeps the Next button and the
 * clear icon in step with whether the field is empty.
 */
package com.ixvonia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.result.LoginWayResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.widget.CommDialog;

import app.data.user.UserManager;
import lib.common.util.ToastHelper;
import lib.common.util.Validator;

public class NewLoginActivity extends BaseActivity {

    @Bind(R.id.editUserMobile)
    EditText editUserMobile;
    @Bind(R.id.check_icon)
    ImageView check_icon;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Built on the first Next tap made without agreement, then reused.
     */
    private CommDialog agreementDialog;
    /**
     * Tracks the agreement checkbox; Next goes no further than the dialog until this is true.
     */
    private boolean agreed = false;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one. initView reads the
     * phone extra only during onCreate, so a new intent does not refill the field.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Handles messages on the thread that built the activity. what 1 starts the login-way query; 0
     * and any other value do nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    queryLoginWay();
                    break;
            }
        }
    };

    private void postLoginMessage() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Next stays disabled and progress stays visible for the whole request; onFinish restores
     * both.
     */
    private void queryLoginWay() {
        showProgress();
        btnNext.setEnabled(false);
        final String mobile = editUserMobile.getText().toString().trim();
        // The trimmed number is sent encoded with StringUtils.encodeBase64, while the plain number
        // goes to the next screen as "mobile".
        final String aesMobile = StringUtils.encodeBase64(mobile);
        ApiClient.getLoginWay(aesMobile, new ResponseCallback<LoginWayResult>() {
            @Override
            public void onSuccess(BaseResponse<LoginWayResult> response) {
                LoginWayResult wayResult = response.getData();
                // Both values are saved to AppPrefs whichever screen is chosen.
                AppPrefs.setHasFaceLogin(wayResult.getHasFaceLogin());
                AppPrefs.setHeadImage(wayResult.getHeadImage());
                // Face login takes priority: hasFaceLogin "1" opens FaceLoginActivity even when
                // needMsgLogin is also "1". Values "0" and "1" open VerificationCodeActivity with
                // type "3"; anything else opens PwdLoginActivity.
                if ("1".equals(wayResult.getHasFaceLogin())) {
                    Intent intent = new Intent(NewLoginActivity.this, FaceLoginActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else if ("1".equals(wayResult.getNeedMsgLogin())) {
                    Intent intent = new Intent(NewLoginActivity.this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewLoginActivity.this, PwdLoginActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
                btnNext.setEnabled(true);
            }
        });
    }

    protected void initView() {
        // Next starts disabled; onTextChanged enables it once the trimmed input is non-empty,
        // including text set from the phone extra just below.
        btnNext.setEnabled(false);
        // A missing or empty phone extra leaves the field blank.
        phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            editUserMobile.setText(phone);
        }
        UserManager.put(1441794, "");
        setAutoHideInput(true);
    }

    /**
     * Called on every edit. Whitespace-only input counts as empty, so "  " keeps Next disabled and
     * the clear icon hidden.
     */
    @OnTextChanged(R.id.editUserMobile)
    public void onTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(editUserMobile.getText().toString().trim())) {
            btnNext.setEnabled(false);
            btnNext.setBackground(getResources().getDrawable(R.drawable.shape_radius_eff5ff_24dp));
            ivDelete.setVisibility(View.GONE);
        } else {
            btnNext.setEnabled(true);
            btnNext.setBackground(getResources().getDrawable(R.drawable.shape_solid_24dp_fb6702));
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_next, R.id.check_icon, R.id.tv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps on all four views.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.check_icon:
                // Changes the flag and the icon together so they always match.
                if (agreed) {
                    agreed = false;
                    check_icon.setImageResource(R.drawable.check_no_icon);
                } else {
                    agreed = true;
                    check_icon.setImageResource(R.drawable.check_icon);
                }
                break;
            case R.id.btn_next:
                // Checks run in order: empty number, format via Validator.isMobile, network, then
                // agreement. The first failure shows a message and stops.
                if (Validator.isEmpty(editUserMobile.getText().toString().trim())) {
                    ToastHelper.showMessage("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(editUserMobile.getText().toString().trim())) {
                    ToastHelper.showMessage("请输入正确的手机号码");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without agreement, the dialog is shown and the tap ends here. Accepting in the
                // dialog ticks the box but does not continue the login, so Next must be tapped
                // again.
                if (!agreed) {
                    if (agreementDialog == null) {
                        agreementDialog = new CommDialog(this);
                        agreementDialog.setContent("请先阅读并同意《使用说明》和《隐私协议》",
                                "暂不使用", "同意");
                        agreementDialog.setItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {// 不同意
                                    agreed = false;
                                    agreementDialog.dismiss();
                                } else {// 同意
                                    // Sets both the flag and the icon, just as a tap on check_icon
                                    // does.
                                    agreed = true;
                                    check_icon.setImageResource(R.drawable.check_icon);
                                    agreementDialog.dismiss();
                                }
                            }
                        });
                        agreementDialog.show();
                    } else {
                        agreementDialog.show();
                    }
                    return;
                }
                // Disabled before the message is handled, so further taps cannot start another
                // query while one is queued.
                btnNext.setEnabled(false);
                postLoginMessage();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged, which disables Next and hides this icon.
                editUserMobile.setText("");
                break;
        }
    }

    /**
     * Opens the terms page in WebViewActivity using ApiRequestBuilder.serviceUrl; the View
     * parameter matches the click-handler signature.
     */
    public void lowClick(View view){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.serviceUrl);
        intent.putExtra("title", "使用条款");
        startActivity(intent);
    }

    /**
     * Works like lowClick but opens ApiRequestBuilder.privacyUrl with the privacy title.
     */
    public void privacyClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.privacyUrl);
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }
}
