/*
 * Collects the feedback text and a mobile number, prefilled from AppPrefs, and checks them in
 * order: text present, text no longer than the limit after trimming, then a valid mobile. It stops
 * at the first failure with a toast. After that the button is disabled and a progress indicator
 * shown while ApiClient.feedback runs with the mobile Base64-encoded. A successful answer closes
 * the screen, and onFinish hides the progress and turns the button back on.
 */
package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;

/**
 * Feedback on the app (from the login screens and the settings): the text and a mobile to answer
 * on, sent with ApiClient.feedback. Works without being logged in.
 */
public class FeedBackActivity extends BaseActivity {
    /** Feedback about the app itself. */
    private static final String FB_TYPE_APP = "1";
    /**
     * Counted in chars after trimming, so 500 is accepted and 501 refused.
     */
    private static final int MAX_LENGTH = 500;

    private EditText contentEdit;
    private EditText mobileEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feed_back);
        initTitle();
        titleTv.setText("意见反馈");
        contentEdit = (EditText) findViewById(R.id.edt_content);
        mobileEdit = (EditText) findViewById(R.id.edit_mobile);
        // Prefilled from AppPrefs, but the user may replace it. The edited value is what gets
        // checked and sent.
        mobileEdit.setText(AppPrefs.getMobile());
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入反馈内容");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtils.show(this, "反馈内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        // Disabled before the request so a second tap cannot send the same feedback again while it
        // runs.
        submitButton.setEnabled(false);
        showProgress();
        ApiClient.feedback(StringUtils.encodeBase64(mobile), content, FB_TYPE_APP, new HttpCallback<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                ToastUtils.show(FeedBackActivity.this, "提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onFinish() {
                closeProgress();
                submitButton.setEnabled(true);
            }
        });
    }
}
