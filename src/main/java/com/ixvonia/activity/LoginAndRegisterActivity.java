/*
 * Shows the screen where the user picks login or registration, and makes sure a client id is
 * stored in preferences before either screen opens. onCreate binds the views, calls
 * fetchClientIdAndOpen(0) to fetch and store the id without navigating, and starts an update
 * check. A button press calls the same method with 1 for login or 2 for register. If the id is
 * already stored it navigates at once; otherwise it requests one from the server, saves it, and
 * then navigates.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.PrefsHelper;

/**
 * 登录注册选择页面
 */
public class LoginAndRegisterActivity extends BaseActivity {

    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @OnClick({R.id.btn_register, R.id.btn_login})
    @Override
    public void onClick(View v) {

        // A click that isFastClick rejects is dropped here, in addition to the debouncing already
        // done by the binder's listener.
        if (isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_register:
                fetchClientIdAndOpen(2);
                break;
            case R.id.btn_login:
                fetchClientIdAndOpen(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_and_register_activity);
        ButterKnife.bind(this);

        // Flag 0 matches neither navigation branch, so this call only fetches and stores a client
        // id when none is saved; a later button press then finds the id and navigates without
        // another request.
        fetchClientIdAndOpen(0);
        reqUpdate(false, false);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openLogin() {
        //打开登录页面
        Intent intent = new Intent(LoginAndRegisterActivity.this, NewLoginActivity.class);
        startActivity(intent);
    }

    private void openRegister() {
        //打开注册页面
        Intent intent = new Intent(LoginAndRegisterActivity.this, NewRegisterActivity.class);
        startActivity(intent);
    }

    /*获取client_id*/
    private void fetchClientIdAndOpen(final int flag) {
        String clientId =
                PrefsHelper.getStringOrDefault(App.getInstance(), "client_id", "");

        // An empty or missing stored id triggers the request, and both buttons are disabled while
        // it runs so a second press cannot start a parallel request.
        if (TextUtils.isEmpty(clientId)) {
            btnLogin.setEnabled(false);
            btnRegister.setEnabled(false);
            showProgress();
            ApiClient.startApp(new HttpCallback<String>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    String clientId = response.getData();
                    // Saved under the same "client_id" key read above, so the next call takes the
                    // else branch and navigates directly.
                    PrefsHelper.putString(LoginAndRegisterActivity.this, "client_id", clientId);

                    if (flag == 1) {
                        openLogin();
                    } else if (flag == 2) {
                        openRegister();
                    }
                }

                @Override
                public void onError(Throwable t, String message) {
                }

                @Override
                public void onFinish() {
                    // Hides the progress shown before the request and re-enables the two buttons
                    // disabled above.
                    closeProgress();
                    btnLogin.setEnabled(true);
                    btnRegister.setEnabled(true);
                }
            });
        } else {
            if (flag == 1) {
                openLogin();
            } else if (flag == 2) {
                openRegister();
            }
        }
    }
}
