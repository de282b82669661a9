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

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseActivity {

    @Bind(2131297774)
    TextView tvClearCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492971);
        ButterKnife.bind(this);

        initTitle(2131231195, getString(2131755382), null);

        initData();

    }

    /**
     * Empty hook called from onCreate after binding; a subclass can override it.
     */
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each id here must also be bound in SettingActivity$$ViewBinder, or its clicks never arrive.
     */
    @OnClick({2131297752, 2131297774, 2131297888,
            2131297861, 2131297879, 2131297809, 2131297750,
            2131296570})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case 2131297752://账号设置
                startActivity(new Intent(this, AccountSettingActivity.class));
                break;
            case 2131297774://清除缓存
                // Only a progress indicator is shown here; nothing in this branch clears data or
                // hides the indicator again.
                showProgress("正在清理缓存");
                break;
            case 2131297888://门禁排序
                startActivity(new Intent(this, SortDoorActivity.class));
                break;
            case 2131297861://隐私协议
                Intent intent = new Intent(this, WebViewActivity.class);
                // The privacy and user agreement pages share WebViewActivity and differ only in
                // the url and title extras.
                intent.putExtra("url", ApiRequestBuilder.privacyUrl);
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case 2131297879://用户协议
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", ApiRequestBuilder.serviceUrl);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            case 2131297809://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case 2131297750://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case 2131296570://退出登录
                // The success callback is empty, so whatever happens after logout is left to
                // SessionManager.
                SessionManager.getInstance().logout(this, new SessionManager.SessionCallback() {
                    @Override
                    public void success() {

                    }
                });
                break;
        }
    }
}
