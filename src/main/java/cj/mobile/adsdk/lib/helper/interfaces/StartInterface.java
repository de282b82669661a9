package cj.mobile.adsdk.lib.helper.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import ad.mobile.AdData;
import ad.mobile.SplashListener;
import ad.mobile.AdContainer;

/**
 *
 * Splash display
 *
 */
public interface StartInterface {

    /**
     * Display splash advertising
     *
     * @param activity Caller
     * @param bus_container Advertising container
     * @param adData Advertising material
     * @param rootView Root view
     * @param btn Text view on the bottom
     * @param bottom_bg Bottom layout
     * @param listener Event callback
     */
    @Keep
    void sv(Context activity, AdContainer bus_container, AdData adData, View rootView, TextView btn, LinearLayout bottom_bg, SplashListener listener);
}
