/*
 * Wraps one NativeAdData in a full-size FrameLayout, with the ad's feed view at the bottom and a
 * 20 dp close mark in the top end corner above it. The same listener is handed to the ad for its
 * own events and is called with onAdClose when the close mark is tapped. Taking the view off
 * screen is left to that listener.
 */
package com.calnovia.ehome.ad.render;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavex.sdk.api.NativeAdAllEventListener;
import com.milavex.sdk.api.NativeAdData;

/**
 * Frame for a self-rendered native ad in the home banner: the ad's own view (when it gives one)
 * with a close mark in the corner. The ad's exposure and click events go to the listener, and a
 * tap on the close mark is reported with onAdClose.
 */
public class NativeAdViewBuilder {
    private final Context context;

    public NativeAdViewBuilder(Context context) {
        this.context = context;
    }

    public View createView(NativeAdData adData, final NativeAdAllEventListener listener) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View adView = adData.getFeedView();
        if (adView != null) {
            // A view can have only one parent, and a feed view may still sit in an earlier
            // container. It is detached first, because addView would otherwise throw.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        adData.setNativeAdEventListener(listener);

        // 20 dp converted to pixels, for example 60 px at density 3.0.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        final TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setBackgroundColor(0x66000000);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(close);
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        // Added after the ad view, so it is drawn on top and receives taps at its corner first.
        container.addView(close, closeParams);
        return container;
    }
}
