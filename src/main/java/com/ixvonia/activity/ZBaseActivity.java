package com.ixvonia.activity;

import android.os.Bundle;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.R;

/**
 * Minimal screen that shows the app name as its title.
 */
public class ZBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492908);
        initTitle(2131231195, getString(R.string.app_name), null);
    }
}
