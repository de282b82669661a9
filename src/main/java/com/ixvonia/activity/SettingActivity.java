/*
 * Settings screen that maps each tapped entry's view id to an action in onViewClicked. The actions
 * start the account setting, door sorting, feedback or about screens, or open the privacy or user
 * agreement in WebViewActivity with url and title extras. Others show a cache-clearing progress
 * message or ask SessionManager to log out. Binding must happen in onCreate before any click can
 * reach the handler.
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
import com.calnovia.ehome.activity.FeedBackActivity;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.R;

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.tv_clear_cache)
    TextView tvClearCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_setting_activity);
        ButterKnife.bind(this);

        // The back icon and title string come from resources; null is passed for the right-side
        // text, so no right action is shown.
        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_setting), null);

        initData();

    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.to_account_setting, R.id.tv_clear_cache, R.id.to_sort_door,
            R.id.to_web_view, R.id.tv_service, 2131297809, R.id.to_about_us,
            R.id.success})
    public void onViewClicked(View view) {
        // Fast repeat taps return before the switch, so one tap cannot start the same screen
        // twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.to_account_setting://账号设置
                startActivity(new Intent(this, AccountSettingActivity.class));
                break;
            case R.id.tv_clear_cache://清除缓存
                showProgress("正在清理缓存");
                break;
            case R.id.to_sort_door://门禁排序
                startActivity(new Intent(this, SortDoorActivity.class));
                break;
            case R.id.to_web_view://隐私协议
                // The page address and the header text travel as the "url" and "title" extras. The
                // user agreement case below builds the same intent with a different
                // ApiRequestBuilder field.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", ApiRequestBuilder.privacyUrl);
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.tv_service://用户协议
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", ApiRequestBuilder.serviceUrl);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            // This literal must match the id in @OnClick and in the binder, or the feedback entry
            // never reaches this case.
            case 2131297809://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.to_about_us://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.success://退出登录
                // Logout is delegated to the SessionManager singleton, which receives this
                // activity as context together with a callback object.
                SessionManager.getInstance().logout(this, new SessionManager.SessionCallback() {
                    @Override
                    public void success() {

                    }
                });
                break;
        }
    }
}
