/*
 * Shows the about screen: the app version, a manual update check and links that open web pages.
 * onCreate sets the layout, binds the views and then calls initViews, which fills the version text
 * and attaches click listeners. The connect link goes to WebActivity through a BannerBo. lowClick
 * and privacyClick open WebViewActivity with a URL and an empty title.
 */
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
import com.calnovia.ehome.R;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_connect)
    TextView tvConnect;

    /**
     * Set back to false just before each manual update check that tvUpdate starts.
     */
    private boolean updateRequested;

    private void initViews() {
        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_about_us), null);
        // Appending "" turns versionName into a String for setText; a null value would show as the
        // text "null".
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
                // The page address is baseUrl plus a fixed path. WebActivity receives it as the
                // clickUrl of a BannerBo with an empty name, under the extra key "bo".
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

    /**
     * Public, with a single View parameter: the shape Android needs for an android:onClick handler
     * named in XML. It opens serviceUrl.
     */
    public void lowClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.serviceUrl);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_about_us_activity);
        // Binding must follow setContentView so the views exist, and initViews must follow binding
        // because it uses the bound fields at once.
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
