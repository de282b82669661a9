/*
 * Detects shake gestures from accelerometer events, optionally gated by gyroscope rotation, and
 * reports them to the registered motion callback. Each sensor path is throttled to one processed
 * event per 100 ms. Gyroscope rates are low-pass smoothed, kept in a two-second queue and
 * integrated into per-axis positive and negative degree totals. A back-and-forth swing on one axis
 * sets the triggered flag and records the total. Accelerometer readings give a speed from the
 * change since the last reading; past the threshold the callback fires, but only after that flag
 * is set when the gyroscope is enabled.
 */
package cj.mobile.adsdk.lib.helper.imp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import ad.mobile.MotionCallbacks;
import cj.mobile.adsdk.lib.helper.interfaces.SensorInterface;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class SensorListener implements SensorInterface {
    public static final String TAG = "SensorListenerTag";

    public final int minIntervalMillis = 100;

    //默认触发阈值
    public double defaultSpeed = 1500.0;
    /**
     * An axis triggers when one direction reaches mainDegree (35) and the opposite direction at
     * least minorDegree (3), meaning a swing plus some return.
     */
    public float mainDegree = 35.0f;
    public float minorDegree = 3.0f;

    public long lastAccelTime;
    public long lastGyroTime;

    /**
     * Start at zero, so the first accelerometer delta is the whole reading; since the last time is
     * also zero, elapsed is the full clock value and that first speed is near zero.
     */
    public float lastX = 0, lastY = 0, lastZ = 0;
    public boolean gyroEnabled;//陀螺仪是否用来判断加速仪
    //陀螺仪
    public static final float ROTATION_THRESHOLD = 0.5f; // 0.5 rad/s
    public static final long WINDOW_NANOS = 2000000000L; // 2秒窗口
    public static final float SMOOTHING_ALPHA = 0.8f; // 平滑系数

    public final Queue<SensorSample> samples = new LinkedList<>();
    /**
     * Holds the previous filter output; starting at zero makes the filter ramp up.
     */
    public final float[] smoothed = new float[3];
    public boolean triggered = false;
    public float rotationSum = 0;

    public MotionCallbacks.MotionCallback callback;

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isValidEvent(event)) return;
        // 陀螺仪处理
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (gyroEnabled) {
                Long elapsed = throttleGyro();
                if (elapsed == null) return;
                // Window timestamps use nanoTime, a separate clock from the millisecond throttle.
                long now = System.nanoTime();
                float[] filtered = new float[3];
                // 2. 低通平滑角速度
                for (int i = 0; i < 3; i++) {
                    // Exponential smoothing: from 0 with a steady reading of 1.0, output goes 0.2,
                    // then 0.36.
                    filtered[i] = SMOOTHING_ALPHA * smoothed[i] +
                            (1 - SMOOTHING_ALPHA) * event.values[i];
                    smoothed[i] = filtered[i];
                }
                // 3. 添加新采样点并清理过期数据
                samples.add(new SensorSample(now, filtered));
                // Samples are queued in time order, so expiring from the head keeps only the last
                // two seconds.
                while (!samples.isEmpty() &&
                        now - samples.peek().timestamp > WINDOW_NANOS) {
                    samples.poll();
                }

                // 4. 计算窗口内旋转角度
                if (samples.size() >= 2) {
                    // Integration works on intervals between samples, so it needs at least two.
                    float[][] sum = computeRotationSums();
                    checkRotationThreshold(sum);
                }


            }
        }
        // 加速度计处理
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            Long elapsed = throttleAccel();
            if (elapsed == null) return;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 计算差值
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // Speed is the change magnitude per elapsed millisecond times 10000; deltas (3,4,0)
            // over 100 ms give 5/100*10000 = 500, below the 1500 default.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / elapsed * 10000;

            // Rounds to two decimals; Locale.CHINA formats with a '.' separator, so parseDouble
            // reads it back.
            double speed1 = Double.parseDouble(String.format(Locale.CHINA, "%.2f", speed));

            if (speed1 < defaultSpeed) return;

            if (gyroEnabled) {
                if (!triggered)
                    return;
                if (null != callback) {
                    callback.onShake(x, y, z, speed1, rotationSum);
                }
            } else {
                if (null != callback) {
                    callback.onShake(x, y, z, speed1, rotationSum);
                }
            }
        }
    }

    @Override
    public void onShakeEvent(MotionCallbacks.MotionCallback callback) {
        // Replaces any earlier callback; unregister clears it and stops reports.
        this.callback = callback;
    }

    @Override
    public void setShakeEnabled(boolean gyroEnabled) {
        this.gyroEnabled = gyroEnabled;
    }

    @Override
    public void unregister() {
        callback = null;
    }

    public static void init() {
    }

    /**
     * Both paths read indices 0 to 2, so fewer than three values are rejected.
     */
    public static boolean isValidEvent(SensorEvent event) {
        return event != null && event.sensor != null &&
                event.values != null && event.values.length >= 3;
    }

    private Long throttleGyro() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastGyroTime;
        if (elapsed < minIntervalMillis) return null;
        lastGyroTime = now;
        return elapsed;
    }

    private Long throttleAccel() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastAccelTime;
        if (elapsed < minIntervalMillis) return null;
        lastAccelTime = now;
        return elapsed;
    }


    private float[][] computeRotationSums() {
        float[][] sums = new float[3][2]; // [轴][正/负方向累计]
        SensorSample prev = null;

        for (SensorSample s : samples) {
            if (prev != null) {
                // Converts the nanosecond gap to seconds.
                float dt = (s.timestamp - prev.timestamp) / 1_000_000_000f;
                for (int i = 0; i < 3; i++) {
                    float rate = s.angularVelocity[i];
                    // Rates of 0.5 rad/s or less are ignored; 1.0 rad/s over 0.1 s adds about 5.73
                    // degrees.
                    if (Math.abs(rate) > ROTATION_THRESHOLD) {
                        float deg = (float) Math.toDegrees(rate * dt);
                        if (deg > 0) {
                            sums[i][0] += deg;
                        } else {
                            sums[i][1] += Math.abs(deg);
                        }

                    }
                }
            }
            prev = s;
        }
        return sums;
    }

    private void checkRotationThreshold(float[][] sums) {
        for (int i = 0; i < 3; i++) {
            float pos = sums[i][0];
            float neg = sums[i][1];

            // With pos 5 and neg 40, posTrigger holds and rotationSum becomes 45.00; both branches
            // store the same sum.
            boolean posTrigger = pos >= minorDegree && neg >= mainDegree;
            boolean negTrigger = neg >= minorDegree && pos >= mainDegree;

            if (posTrigger || negTrigger) {
                if (!triggered) {
                    triggered = true;
                    rotationSum = Float.parseFloat(String.format(Locale.CHINA, "%.2f", posTrigger ? neg + pos : pos + neg));
                    // The first triggering axis wins; later axes are not examined, and once
                    // triggered no axis updates rotationSum.
                    return;
                }
            }
        }
        if (!triggered) {
            triggered = false;
        }
    }

    /**
     * Indices follow the axis order used in the rotation sums.
     */
    public static String axisName(int axis) {
        switch (axis) {
            case 0:
                return "X";
            case 1:
                return "Y";
            case 2:
                return "Z";
            default:
                return "未知";
        }
    }

    // 定义传感器数据样本类
    public static final class SensorSample {
        public long timestamp;
        public float[] angularVelocity;

        public SensorSample(long t, float[] values) {
            this.timestamp = t;
            this.angularVelocity = new float[3];
            // Copies exactly three rates, so later changes to the source array leave the sample
            // intact.
            System.arraycopy(values, 0, angularVelocity, 0, 3);
        }
    }
}
