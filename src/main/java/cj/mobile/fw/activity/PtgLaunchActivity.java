/*
 * Opens a launch ad activity keyed by an id from LaunchCache. launch stores the slot and ad in
 * LaunchCache, then starts this activity with the returned id as an extra. onCreate reads the id
 * back and builds a LaunchHolder, finishing when no data is found. Lifecycle events go to the
 * holder's launchInterface whenever one is set.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import ad.mobile.AdData;
import ad.mobile.LaunchCache;
import ad.mobile.LaunchData;
import ad.mobile.LaunchHolder;
import cj.mobile.adsdk.lib.model.AdSlot;

public class PtgLaunchActivity extends Activity {

    public static final String CACHE_ID_KEY = "cache_id";
    public LaunchHolder launchHolder;

    /**
     * Any exception is swallowed, so the caller cannot tell whether the activity started.
     */
    public static void launch(Context host, AdSlot slot, AdData advert) {
        try {
            LaunchData launchData = new LaunchData(slot, advert);
            String cacheId = LaunchCache.put(launchData);
            Intent startIntent = new Intent(host, PtgLaunchActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.putExtra(CACHE_ID_KEY, cacheId);
            host.startActivity(startIntent);
        } catch (Exception ignored) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent i = getIntent();
            String cacheId = i.getStringExtra(CACHE_ID_KEY);
            // A missing extra, a missing cache entry or any exception finishes the activity at
            // once.
            LaunchData data = LaunchCache.get(cacheId);
            if (data != null) {
                launchHolder = new LaunchHolder(this, data.adSlot, data.adData);
                return;
            }
            finish();
        } catch (Exception ignored) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (launchHolder != null) {
            // The interface is cleared after its teardown call, so later callbacks skip it.
            if (launchHolder.launchInterface != null) {
                launchHolder.launchInterface.oD(this);
                launchHolder.launchInterface = null;
            }
            launchHolder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (launchHolder != null && launchHolder.launchInterface != null) {
            launchHolder.launchInterface.oP(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (launchHolder != null && launchHolder.launchInterface != null) {
            launchHolder.launchInterface.oR(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (launchHolder != null && launchHolder.launchInterface != null) {
            launchHolder.launchInterface.oS(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both press and release finish the activity, so any tap closes it; the event still goes
        // to the superclass.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP)) {
            if (!isFinishing()) finish();
        }
        return super.onTouchEvent(event);
    }
}
