/*
 * Singleton that registers one caller-supplied listener for the device's default light sensor, and
 * later unregisters it. mHasStarted keeps start from registering twice and keeps stop from acting
 * before start. The SensorManager is fetched through the application context. If there is no
 * sensor service or no light sensor, nothing is registered, yet the manager still counts as
 * started.
 */
package com.baidu.aip.fl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensorManager {

    private SensorManager mSensorManager;
    private boolean mHasStarted = false;
    private SensorEventListener mLightSensorListener;

    private static LightSensorManager instance;

    /**
     * Creates the single instance lazily on first call and returns that same object after that.
     */
    public static LightSensorManager getInstance() {
        if (instance == null) {
            instance = new LightSensorManager();
        }
        return instance;
    }

    private LightSensorManager() {
    }

    public void start(Context context, SensorEventListener mListener) {

        if (mHasStarted) {
            return;
        }
        // Set before the sensor lookup, so a device without a light sensor makes later start calls
        // return early until stop runs.
        mHasStarted = true;
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (mSensorManager != null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
        if (sensor != null) {
            mLightSensorListener = mListener;
            mSensorManager.registerListener(mLightSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (!mHasStarted) {
            return;
        }
        if (mSensorManager != null) {
            // mHasStarted is reset only when a SensorManager was obtained; otherwise stop leaves
            // the started state as it is.
            mHasStarted = false;
            mSensorManager.unregisterListener(mLightSensorListener);
        }
    }
}
