/*
 * Turns plain url and title extras into the banner "bo" extra that WebActivity reads. It does this
 * in the intent before WebActivity's onCreate runs, and clears the WebView cache first when asked.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.entity.BannerBo;

/**
 * A web page (agreements, privacy policy, VIP pages) opened with the extras "url", "title" and
 * optionally "h5ClearCache". It is WebActivity with these extras turned into its banner "bo".
 */
public class WebViewActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An intent that already carries "bo" is left as it is, and its url and title extras are
        // ignored.
        if (!intent.hasExtra("bo")) {
            BannerBo bo = new BannerBo();
            bo.clickUrl = intent.getStringExtra("url");
            bo.name = intent.getStringExtra("title");
            // Written into the same intent that getIntent returns, which is why this must happen
            // before super.onCreate.
            intent.putExtra("bo", bo);
        }
        if (intent.getBooleanExtra("h5ClearCache", false)) {
            // the WebView cache is shared by the app, so any WebView can clear it
            new WebView(this).clearCache(true);
        }
        // Called last, so the extra and the cache clearing are in place before WebActivity reads
        // the intent.
        super.onCreate(savedInstanceState);
    }
}
