/*
 * Shows the l_zbase_activity layout under a title bar that has the grey back icon and the app name
 * as its title.
 */
package com.ixvonia.activity;

import android.os.Bundle;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.R;

public class ZBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_zbase_activity);
        initTitle(R.drawable.icon_title_back_grey, getString(R.string.app_name), null);
    }
}
