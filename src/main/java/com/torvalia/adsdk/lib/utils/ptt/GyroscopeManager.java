/*
 * Reads the gyroscope once and passes one x, y, z angular speed to the callback. It passes zeros
 * when there is no sensor, when registration throws, or when no reading arrives within 500 ms. A
 * delayed task on the main thread races the sensor listener, and whichever fires first reports and
 * calls destroy. destroy unregisters the listener and removes the pending task, so the other side
 * does not report.
 */
package com.torvalia.adsdk.lib.utils.ptt;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 该类用于读取一次陀螺仪角速度值。
 * 方法startGyroscopeData() 用于开始监听陀螺仪数据。收到第一组数据时，会调用interface GyroscopeCallback中onGyroscopeReceived(float x, float y, float z)，传出陀螺仪角速度值。
 * 没有陀螺仪、注册失败或500ms内未收到数据时，同样回调onGyroscopeReceived，传出的值均为0。
 */
public class GyroscopeManager {
    public final SensorManager sensorManager;
    public Sensor gyroscope;
    public final GyroscopeCallback listener;
    public Handler handler;
    public Runnable timeoutRunnable;
    public SensorEventListener sensorEventListener;

    public GyroscopeManager(Context context, GyroscopeCallback listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service, gyroscope and handler both stay null. startGyroscopeData then
        // reports zeros at once and never uses the handler, because stopTimeout skips it while
        // timeoutRunnable is null.
        if (sensorManager == null) return;
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        handler = new Handler(Looper.getMainLooper());
    }

    private void stopTimeout() {
        if (timeoutRunnable != null) handler.removeCallbacks(timeoutRunnable);
    }

    private void destroy() {
        cleanup();
        stopTimeout();
    }

    public void cleanup() {
        if (sensorManager != null && sensorEventListener != null) {
            try {
                sensorManager.unregisterListener(sensorEventListener);
            } catch (Exception ignored) {}
        }
    }

    /**
     * 开启定时器，上限时间为500ms
     */
    private void startTimeout() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGyroscopeReceived(0f, 0f, 0f);
                }
                destroy();
            }
        };
        handler.postDelayed(timeoutRunnable, 500);
    }

    /**
     * 开始监听陀螺仪数据
     */
    public void startGyroscopeData() {
        if (gyroscope == null) {
            if (listener != null) {
                listener.onGyroscopeReceived(0f, 0f, 0f);
            }
            destroy();
            return;
        }
        sensorEventListener = new SensorEventListener() {
            // Events can still arrive between the first reading and the unregister call, so this
            // flag keeps the callback to a single report.
            public boolean received = false;
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    if (received) return;
                    received = true;
                    if (listener != null) {
                        final float x = event.values[0];
                        final float y = event.values[1];
                        final float z = event.values[2];
                        listener.onGyroscopeReceived(x,y,z);
                    }
                    destroy();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
        try {
            // The timeout is posted before registering, so a listener that never gets an event
            // still ends with a zero report. A false return from registerListener is not checked,
            // so that case also ends through the timeout.
            startTimeout();
            if (sensorManager != null) sensorManager.registerListener(sensorEventListener, gyroscope, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            if (listener != null) {
                listener.onGyroscopeReceived(0f, 0f, 0f);
            }
            destroy();
        }
    }
}
