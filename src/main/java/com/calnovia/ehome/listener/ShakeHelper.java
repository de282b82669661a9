/*
 * start registers the helper as an accelerometer listener and stop unregisters it, so the two
 * should be paired with the screen's lifetime. Each reading checks every axis on its own against
 * the threshold. A hit only reaches the listener when more than a second has passed since the
 * previous accepted shake.
 */
package com.calnovia.ehome.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a shake of the phone from the accelerometer: an acceleration beyond the threshold, at most
 * once per second.
 */
public class ShakeHelper implements SensorEventListener {
    /**
     * This is in m/s². Accelerometer readings include gravity, about 9.8 on one axis at rest, so a
     * phone lying still stays below it.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private static final long MIN_SHAKE_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeHelper(Context context) {
        // getSystemService may give null, so start and stop check it.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, start registers nothing and no shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Any single axis beyond 17 either way counts; x = -18 alone is a shake.
        if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // A hit within 1000 ms of the last accepted one is dropped and does not extend the
            // window. The time is recorded even when no listener is set.
            if (now - lastShakeTime > MIN_SHAKE_INTERVAL) {
                lastShakeTime = now;
                if (onShakeListener != null) {
                    onShakeListener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
