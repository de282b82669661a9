/*
 * Deprecated screen shown after registration. It greets the user with the app_name resource in
 * tip_tv and keeps the "phone" extra to hand to NewLoginActivity when the login link is tapped.
 * The back link defers to onBackPressed.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.R;

@Deprecated
public class RegisterSuccessActivity extends BaseActivity {

    @Bind(R.id.tip_tv)
    TextView tip_tv;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        ButterKnife.bind(this);
        String name = mContext.getResources().getString(R.string.app_name);
        tip_tv.setText("欢迎使用“"+name+"”智能门禁服务");

        // Null when the launching intent lacks "phone"; it is passed on unchanged.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    @OnClick({R.id.to_new_login, R.id.tv_back})
    public void onClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_new_login:
                Intent intent = new Intent(this, NewLoginActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_back:
                // Uses onBackPressed rather than finish, so any back handling in BaseActivity
                // applies.
                onBackPressed();
                break;
        }
    }
}
