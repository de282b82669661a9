/*
 * Base dialog for SDK screens. By default it takes a theme looked up by name through
 * ResourceUtils, shows full-screen with no title, and sets up its window in onCreate. It also sets
 * itself so that only code can dismiss it. Clicks from its ClickListener are forwarded to
 * onClick(View) for subclasses to override.
 */
package com.bririvan.sdk.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bririvan.sdk.util.ClickListener;
import com.bririvan.sdk.util.ResourceUtils;
import com.bririvan.sdk.util.WindowUtils;

public class BaseDialog extends Dialog {

    public Context mContext;

    public ClickListener customClick = new ClickListener() {
        @Override
        public void onCustomClick(View v) {
            BaseDialog.this.onClick(v);
        }
    };

    public BaseDialog(Activity context) {
        // The default theme is resolved by style name at construction time, so the style resource
        // must exist in the host package.
        super(context, ResourceUtils.getStyleId(context, "dm_sdk_common_dialog_style"));
        // Each constructor stores the application context rather than the activity in mContext.
        mContext = context.getApplicationContext();
    }

    public BaseDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context.getApplicationContext();
    }

    public BaseDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowUtils.onWindowAttached(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in an activity, the no-title feature must be requested before super.onCreate builds
        // the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        WindowUtils.configureWindow(getWindow());
        // Resources are initialised with the application context here, whereas BaseActivity passes
        // the activity itself.
        ResourceUtils.initResources(mContext);
        setCanceledOnTouchOutside(false);
        // Together with the line above, this stops both outside touches and the back key from
        // dismissing the dialog, so a subclass must call dismiss itself.
        setCancelable(false);
        if (getContext() != null && getWindow() != null) {
            // The fade-style window animation is also looked up by name and applies to how the
            // window enters and leaves.
            getWindow().setWindowAnimations(ResourceUtils.getStyleId(getContext(), "dm_sdk_common_dialog_alpha_anim"));
        }
    }

    /**
     * Returns an empty title by default; subclasses can override it.
     */
    public String getTitle() {
        return "";
    }

    public void onClick(View v) {

    }
}
