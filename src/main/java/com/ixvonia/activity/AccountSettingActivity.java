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

public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        ButterKnife.bind(this);

        initTitle(2131231195, "", null);
        initData();
    }

    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({2131297772, 2131297804, 2131297751})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == 2131297804) {
            loadUserInfo();
        } else if (id == 2131297772) {
            startActivity(new Intent(this, ChangePwdActivity.class));
        } else if (id == 2131297751) {
            startActivity(new Intent(this, AccountDeleteActivity.class));
        }
    }

    //获取用户信息，打开人脸设置页面
    private void loadUserInfo() {
        showProgress("");
        ApiClient.getUserVillageInfo((RequestCallback) new ResponseCallback<NewUserBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<NewUserBean> response) {
                NewUserBean bo = response.getData();
                Intent intent = new Intent(AccountSettingActivity.this, FaceSettingActivity.class);
                intent.putExtra("intentFlag", 101);//人脸设置
                intent.putExtra("commBo", bo);
                AccountSettingActivity.this.startActivity(intent);
            }
        });
    }
}
