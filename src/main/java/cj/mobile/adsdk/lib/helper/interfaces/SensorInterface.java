package cj.mobile.adsdk.lib.helper.interfaces;

import android.hardware.SensorEventListener;

import androidx.annotation.Keep;

import ad.mobile.MotionCallbacks;

/**
 *
 * Sensor callback communication
 *
 */
public interface SensorInterface extends SensorEventListener {

    /**
     * Implementations are also SensorEventListener, so they must provide onSensorChanged and
     * onAccuracyChanged besides these methods.
     */
    @Keep
    void uRl();

    /**
     *
     * @param callback Sensor event callback
     */
    @Keep
    void sBp(MotionCallbacks.MotionCallback callback);

    /**
     *
     * @param enabled Enabled flag
     */
    @Keep
    void sSg(boolean enabled);
}
