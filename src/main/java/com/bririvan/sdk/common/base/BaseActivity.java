/*
 * Base activity that shows its content full-screen with no title bar and hooks SDK window and
 * resource setup into the activity lifecycle. It also turns clicks from the shared ClickListener
 * into calls to the overridable onClick(View).
 */
package com.bririvan.sdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bririvan.sdk.util.ClickListener;
import com.bririvan.sdk.util.ResourceUtils;
import com.bririvan.sdk.util.SdkUtils;
import com.bririvan.sdk.util.WindowUtils;

public class BaseActivity extends FragmentActivity {

    public Context mContext;
    public Activity mActivity;

    /**
     * Views can use this listener so that a subclass only needs to override onClick(View) to
     * handle their clicks.
     */
    public ClickListener customClick = new ClickListener() {
        @Override
        public void onCustomClick(View v) {
            BaseActivity.this.onClick(v);
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the SDK is told of the finish once the framework has begun
        // closing the activity.
        SdkUtils.onActivityFinish(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowUtils.onWindowAttached(getWindow());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set,
        // otherwise the framework rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        mActivity = this;
        // mActivity keeps this instance, while mContext keeps the application context.
        mContext = getApplicationContext();
        ResourceUtils.initResources(this);
        WindowUtils.configureWindow(getWindow());
    }

    public void onClick(View view) {
    }
}
