/*
 * Keeps per-rid accelerometer registrations in static maps and coordinates registering and
 * unregistering them. registerSensor asks CallManager for a SensorInterface; its callback
 * registers that listener with the accelerometer and records it and the manager under rid.
 * unregisterSensor removes both entries and detaches the listener. When an unregister finds
 * nothing it marks rid in mSensorUnregisterErrMap. The next register callback for that rid removes
 * the mark and skips registration, so a late callback does not start a sensor. Both paths lock
 * that map.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.helper.interfaces.SensorInterface;

import java.util.concurrent.ConcurrentHashMap;

public class ShakeHelper {

    public static ConcurrentHashMap<String, SensorManager> mSensorManagerMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, SensorInterface> sensorEventListenerMap = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, String> mSensorUnregisterErrMap = new ConcurrentHashMap<>();

    public interface ISensorInterfaceListener {
        void callback(SensorInterface sensorInterface);
    }

    public interface ShakeListener {
        void shaking(float x, float y, float z, double acc);
    }

    /**
     * An empty or null rid is ignored here and in each accessor, and getters and removers return
     * null for it.
     */
    public static synchronized void addSensorManager(String rid, SensorManager sensorManager) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        mSensorManagerMap.put(rid, sensorManager);
    }

    public static synchronized SensorManager getSensorManager(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        if (mSensorManagerMap.containsKey(rid)) {
            return mSensorManagerMap.get(rid);
        }
        return null;
    }

    public static synchronized SensorManager removeSensorManager(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        if (mSensorManagerMap.containsKey(rid)) {
            return mSensorManagerMap.remove(rid);
        }
        return null;
    }

    public static synchronized void addSensorInterface(String rid, SensorInterface sensorInterface) {
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        sensorEventListenerMap.put(rid, sensorInterface);
    }

    public static synchronized SensorInterface removeSensorInterface(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        if (sensorEventListenerMap.containsKey(rid)) {
            return sensorEventListenerMap.remove(rid);
        }
        return null;
    }

    public static synchronized SensorInterface getSensorInterface(String rid) {
        if (TextUtils.isEmpty(rid)) {
            return null;
        }
        if (sensorEventListenerMap.containsKey(rid)) {
            return sensorEventListenerMap.get(rid);
        }
        return null;
    }

    /**
     * Returns true only when both a listener and a manager were stored for rid. Example: an
     * unregister that runs before the registerSensor callback finds neither, returns false and
     * marks rid. When the callback arrives it removes the mark and returns without registering.
     */
    public static boolean unregisterSensor(final String rid) {
        boolean result = false;
        if (TextUtils.isEmpty(rid)) {
            return result;
        }

        SensorInterface tmpSensorInterface;
        SensorManager manager;
        synchronized (mSensorUnregisterErrMap) {
            tmpSensorInterface = removeSensorInterface(rid);
            manager = removeSensorManager(rid);
            if (manager != null && tmpSensorInterface != null) {
                result = true;
            }

            // A mark is also left when only one of the two entries existed. It stays until a
            // register callback for the same rid arrives.
            if(!result){
                mSensorUnregisterErrMap.put(rid, rid);
            }
        }

        // Detaching happens outside the lock. Both entries are already removed, so another
        // unregisterSensor for rid gets null from both maps.
        if (manager != null && tmpSensorInterface != null) {
            manager.unregisterListener(tmpSensorInterface);
        }
        if (tmpSensorInterface != null) {
            tmpSensorInterface.unregisterListener();//将缓存的listener清空
        }
        return result;
    }

    /**
     * 适用于重力感应和摇一摇
     */
    public static void registerSensor(final String rid, final int type, final Context context, final ShakeListener shakeListener) {
        CallManager.getSensorEventListener(shakeListener, type, new ISensorInterfaceListener() {
            @Override
            public void callback(SensorInterface sensorInterface) {
                // Checking and removing the mark and the registration below run under the same
                // lock as unregisterSensor, so an unregister cannot run between them.
                synchronized (mSensorUnregisterErrMap) {
                    if(mSensorUnregisterErrMap.containsKey(rid)){
                        mSensorUnregisterErrMap.remove(rid);
                        //已经销毁了，不注册
                        return;
                    }

                SensorManager manager = getSensorManager(rid);
                // Registers only when no manager is stored for rid, so a second register for a
                // live rid keeps the first listener and never attaches the new one. It uses the
                // accelerometer whatever type was passed to CallManager. Without an accelerometer
                // nothing is stored, and a later unregisterSensor returns false and leaves a mark.
                if (manager == null) {  //说明还未注册
                    manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (sensor != null) {
                        manager.registerListener(sensorInterface, sensor, SensorManager.SENSOR_DELAY_GAME);
                        addSensorInterface(rid, sensorInterface);
                        addSensorManager(rid, manager);
                    }
                }
                }
            }
        });
    }
}
