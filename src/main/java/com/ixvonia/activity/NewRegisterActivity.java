/*
 * First step of registration: the user types a mobile number and ticks the agreement icon. Next
 * then checks the number, the network and the agreement before opening the code screen.
 * onTextChanged keeps the Next button's enabled state and background, and the clear icon, in step
 * with whether the field holds non-blank text. The agreed flag is shared by the tick icon and the
 * agreement dialog, and either can set it; while it is false, Next shows the dialog instead of
 * going on. Two handlers bound in the layout open the terms and privacy pages in WebViewActivity.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.widget.CommDialog;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

/**
 * Start of registration: the mobile number and the agreement, like NewLoginActivity. Next opens
 * VerificationCodeActivity with type "1" (register), which sends the SMS code and goes on to
 * EnterPasswordActivity.
 */
public class NewRegisterActivity extends BaseActivity {

    @Bind(R.id.editUserMobile)
    EditText editUserMobile;
    @Bind(R.id.check_icon)
    ImageView check_icon;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Created on first need in showAgreementDialog, then reused for later prompts.
     */
    private CommDialog agreementDialog;
    /**
     * Starts unticked. The icon toggles it, and the dialog's second button sets it to true.
     */
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        ButterKnife.bind(this);
        // Disabled up front because onTextChanged runs only when the text changes, not for the
        // initial empty field.
        btnNext.setEnabled(false);
        setAutoHideInput(true);
    }

    @OnTextChanged(R.id.editUserMobile)
    public void onTextChanged(CharSequence s) {
        // Trimmed first, so a field of only spaces disables Next and hides the clear icon.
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
        // A click that isFastClick rejects returns before any case runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.check_icon:
                // Each tap flips the flag, and the icon image mirrors the new value.
                agreed = !agreed;
                check_icon.setImageResource(agreed ? R.drawable.check_icon : R.drawable.check_no_icon);
                break;
            case R.id.btn_next:
                // The checks run in order (empty, format, network, agreement), and the first
                // failure shows its message and stops.
                String mobile = editUserMobile.getText().toString().trim();
                if (Validator.isEmpty(mobile)) {
                    ToastHelper.showMessage("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(mobile)) {
                    ToastHelper.showMessage("请输入正确的手机号码");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement is checked last, so the dialog appears only for a valid number
                // with a network.
                if (!agreed) {
                    showAgreementDialog();
                    return;
                }
                Intent intent = new Intent(this, VerificationCodeActivity.class);
                // The trimmed number is what gets passed on.
                intent.putExtra("mobile", mobile);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text triggers the watcher, which disables Next and hides this icon
                // again.
                editUserMobile.setText("");
                break;
        }
    }

    private void showAgreementDialog() {
        // Built once. The listener reads and writes the activity's fields, so reusing the dialog
        // stays correct.
        if (agreementDialog == null) {
            agreementDialog = new CommDialog(this);
            agreementDialog.showMessage("请先阅读并同意《使用说明》和《隐私协议》", "暂不使用", "同意");
            agreementDialog.setListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View parent, View view, int position) {
                    // 0 = 暂不使用, 1 = 同意
                    if (position == 1) {
                        // Agreeing ticks the flag and icon but does not continue on its own; the
                        // user presses Next again.
                        agreed = true;
                        check_icon.setImageResource(R.drawable.check_icon);
                    }
                    // The dialog is dismissed for either button.
                    agreementDialog.dismiss();
                }
            });
        }
        agreementDialog.show();
    }

    /** Bound from the layout by name (android:onClick="lowClick"). */
    public void lowClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.serviceUrl);
        intent.putExtra("title", "使用条款");
        startActivity(intent);
    }

    /** Bound from the layout by name (android:onClick="privacyClick"). */
    public void privacyClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.privacyUrl);
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }
}
