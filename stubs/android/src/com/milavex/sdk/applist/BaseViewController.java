// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;

/**
 * Base of the ad page controllers: owns the page's root container inside the host activity and
 * forwards actions to the AdCallback.
 */
public class BaseViewController {
    private final Activity activity;
    private final String adType;
    private final AdCallback callback;
    private FrameLayout container;

    public BaseViewController(Activity activity, String adType, AdCallback callback) {
        this.activity = activity;
        this.adType = adType;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** Sets the orientation, puts an empty root container on the activity and builds the page. */
    public void init(Activity activity, int orientation, Bundle extra, MilavexAdUnit adUnit) {
        activity.setRequestedOrientation(orientation);
        container = new FrameLayout(activity);
        activity.setContentView(container);
        setupView();
    }

    public void setupView() {
    }

    public void initContent() {
    }

    public MilavexAdUnit getCurrentAdUnit() {
        return null;
    }

    public void notifyAction(String action) {
        if (callback != null) {
            callback.onAction(action);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
