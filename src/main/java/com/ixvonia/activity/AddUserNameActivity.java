/*
 * Completes a registration: it collects a name, checks it, and calls register with the mobile,
 * password, house id and user type passed in through the intent. The next button is enabled only
 * while the trimmed name is non-empty, and is disabled again while a request runs. On success the
 * returned token and user id are saved with the mobile and StartOTDoorHomeActivity is started.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;

import lib.common.util.Validator;

import org.xutils.common.util.MD5;

public class AddUserNameActivity extends BaseActivity {

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Read from intent extras in onCreate and sent to register; any missing extra stays null.
     */
    private String mobile;
    private String password;
    private String houseId;
    private String userType;

    @OnTextChanged(R.id.et_name)
    public void onTextChanged(CharSequence text) {
        // Reads the field itself rather than text and trims it, so input of only spaces keeps the
        // button disabled with the not background.
        if(TextUtils.isEmpty(etName.getText().toString().trim())) {
            btnNext.setEnabled(false);
            btnNext.setBackground(getResources().getDrawable(R.mipmap.not));
        }else {
            btnNext.setEnabled(true);
            btnNext.setBackground(getResources().getDrawable(R.mipmap.signin));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        houseId = getIntent().getStringExtra("houseId");
        userType = getIntent().getStringExtra("type");
        // Disabled at start because no text change has fired yet for the empty field.
        btnNext.setEnabled(false);
    }

    @OnClick({R.id.btn_next, R.id.iv_back})
    @Override
    public void onClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                String name = etName.getText().toString().trim();
                if(StringUtils.isEmpty(name)){
                    ToastUtils.show(this, "请输入姓名");
                    return;
                }
                // Empty is checked first so the two cases get separate messages; isValidName
                // decides which names pass.
                if(!Validator.isValidName(name)){
                    ToastUtils.show(this, "姓名不允许输入特殊符号");
                    return;
                }
                showProgress();
                // Disabled for the duration of the call so the request cannot be sent twice;
                // onFinish re-enables it.
                btnNext.setEnabled(false);
                // The mobile is sent Base64-encoded and the password as its MD5 hash, while
                // houseId and userType go through as received.
                ApiClient.register(StringUtils.encodeBase64(mobile), MD5.md5(password), houseId, userType, name, new ResponseCallback<LoginResult>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgress();
                        btnNext.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(BaseResponse<LoginResult> response) {
                        // This screen is not finished after starting the next one, so it stays on
                        // the back stack.
                        SessionManager.getInstance().saveLogin(response.getData().getToken(), response.getData().getUserId(), mobile);
                        startActivity(new Intent(AddUserNameActivity.this,
                                StartOTDoorHomeActivity.class));
                    }
                });
                break;
        }
    }
}
