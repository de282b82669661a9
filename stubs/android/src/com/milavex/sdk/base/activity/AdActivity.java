// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.milavex.sdk.applist.ActivityTracker;
import com.milavex.sdk.applist.AdUnitCache;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.reward.MultiRewardViewController;

/**
 * Host activity of the MilaVex ad pages; this stand-in hosts the multi-unit reward page.
 * Extras: "ad_unit_uuid" (String, main unit in AdUnitCache), "ad_type" (String), "uuidList"
 * (ArrayList<String>, the units to show; read by MultiRewardViewController).
 */
public class AdActivity extends Activity {
    public MultiRewardViewController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent() != null ? getIntent().getExtras() : null;
        MilavexAdUnit unit = extra != null ? AdUnitCache.get(extra.getString("ad_unit_uuid")) : null;
        String adType = extra != null ? extra.getString("ad_type", "reward") : "reward";
        controller = new MultiRewardViewController(this, unit, extra, adType, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controller != null) {
            controller.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.setTopActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controller != null) {
            controller.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        super.onDestroy();
    }

    public void closeAd() {
        if (!isFinishing()) {
            finish();
        }
    }
}
