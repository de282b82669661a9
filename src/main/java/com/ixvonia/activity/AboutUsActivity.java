package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;

public class AboutUsActivity extends BaseActivity {

    @Bind(2131297922)
    TextView tvVersion;
    @Bind(2131297915)
    TextView tvUpdate;
    @Bind(2131297778)
    TextView tvConnect;

    private boolean updateRequested;

    private void initViews() {
        initTitle(2131231195, getString(2131755370), null);
        tvVersion.setText(AppConstants.versionName + "");
        tvUpdate.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                updateRequested = false;
                reqUpdate(false, true);
            }
        });
        tvConnect.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                String url = ApiRequestBuilder.baseUrl + "/html/xtkmAbout.html";
                Intent intent = new Intent(AboutUsActivity.this, WebActivity.class);
                BannerBo bannerBo = new BannerBo();
                bannerBo.clickUrl = url;
                bannerBo.name = "";
                intent.putExtra("bo", bannerBo);
                startActivity(intent);
            }
        });
    }

    public void lowClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.serviceUrl);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        ButterKnife.bind(this);
        initViews();
    }

    public void privacyClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.privacyUrl);
        intent.putExtra("title", "");
        startActivity(intent);
    }
}
