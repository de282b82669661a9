package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    private static final int MAX_LENGTH = 500;

    private EditText contentEdit;
    private EditText mobileEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        contentEdit = new EditText(this);
        contentEdit.setHint("请描述您遇到的问题或建议（" + MAX_LENGTH + "字以内）");
        contentEdit.setMinLines(5);
        contentEdit.setGravity(Gravity.TOP | Gravity.START);
        root.addView(contentEdit);

        mobileEdit = new EditText(this);
        mobileEdit.setHint("联系手机号");
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setText(AppPrefs.getMobile());
        root.addView(mobileEdit);

        submitButton = new Button(this);
        submitButton.setText("提交");
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                submit();
            }
        });
        root.addView(submitButton);
        setContentView(root);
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
