/*
 * Registers one listener with each enabled provider, network and GPS. It asks for updates at most
 * once a second with no minimum distance, and hands the listener the newest last known fix among
 * those providers straight away. The LocationManager is kept so that stopLocation removes the same
 * listener; onDestroy always calls stopLocation.
 */
package com.calnovia.ehome.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * A screen that wants the phone's position: a subclass sets locationListener and calls
 * startLocation once the location permission is granted; updates come from the network and GPS
 * providers that are on (the last known position first), until stopLocation or the screen closes.
 */
@SuppressLint("MissingPermission")
public class BaseLocationActivity extends BaseActivity {
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 0;

    protected LocationListener locationListener;
    private LocationManager locationManager;

    protected void startLocation() {
        // With no listener there is nothing to register, so the call does nothing;
        // locationListener must be set first.
        if (locationListener == null) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location lastKnown = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // A disabled provider is skipped. If both are off, the listener gets no update at all.
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener);
                Location location = locationManager.getLastKnownLocation(provider);
                // Compares fix times so the fresher of the providers' last fixes wins, for example
                // a network fix newer than the GPS one.
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (lastKnown != null) {
            // Runs synchronously inside startLocation, before any provider update can arrive.
            locationListener.onLocationChanged(lastKnown);
        }
    }

    protected void startLocating() {
        startLocation();
    }

    protected void stopLocation() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }
}
