/*
 * Account settings screen with three entries. Change password and account delete each start their
 * activity directly. Face setting first fetches the user's village info from ApiClient and only
 * then opens FaceSettingActivity with the returned bean. A progress indicator runs from the start
 * of the request until its onFinish callback.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.ChangePwdActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.http.ApiClient;
import com.baidu.aip.fl.FaceSettingActivity;
import com.ixvonia.entity.NewUserBean;
import com.calnovia.ehome.R;

public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_account_setting_activity);
        ButterKnife.bind(this);

        initTitle(R.drawable.icon_title_back_grey, "", null);
        initData();
    }

    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.to_change_pwd, R.id.to_face_setting, R.id.to_account_delete})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the last one, before any branch is taken.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.to_face_setting) {
            // Face setting needs server data first, so this entry goes through a network call
            // rather than starting the activity at once.
            loadUserInfo();
        } else if (id == R.id.to_change_pwd) {
            startActivity(new Intent(this, ChangePwdActivity.class));
        } else if (id == R.id.to_account_delete) {
            startActivity(new Intent(this, AccountDeleteActivity.class));
        }
    }

    //获取用户信息，打开人脸设置页面
    private void loadUserInfo() {
        // showProgress is called before the request, and onFinish closes it. onFinish runs after
        // the request ends, so the indicator is closed on both success and failure.
        showProgress("");
        ApiClient.getUserVillageInfo((RequestCallback) new ResponseCallback<NewUserBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<NewUserBean> response) {
                // The bean from getData goes to FaceSettingActivity as-is under the key "commBo",
                // together with the intentFlag.
                NewUserBean bo = response.getData();
                Intent intent = new Intent(AccountSettingActivity.this, FaceSettingActivity.class);
                intent.putExtra("intentFlag", 101);//人脸设置
                intent.putExtra("commBo", bo);
                AccountSettingActivity.this.startActivity(intent);
            }
        });
    }
}
