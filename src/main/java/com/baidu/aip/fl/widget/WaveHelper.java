/*
 * Builds one AnimatorSet that drives three WaveView properties by name through ObjectAnimator. The
 * animator calls the view's matching setters, and each setter invalidates the view. The set is
 * built once in the constructor; start plays all three together and cancel calls end on the set.
 */
package com.baidu.aip.fl.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a WaveView: the waves move sideways without end and rise and fall a little.
 */
public class WaveHelper {
    private final WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
        initAnimation();
    }

    public void start() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Runs linearly from 0 to 1 every second and restarts. A shift of 1.0 is a whole wave
        // length, so the jump back to 0 looks the same and the waves drift steadily.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);

        // The level swings between 40% and 60% of the height over 3 s each way, while the
        // amplitude swings between 2% and 5% over 5 s. These unequal periods keep the two from
        // moving in step.
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0.4f, 0.6f);
        level.setRepeatCount(ValueAnimator.INFINITE);
        level.setRepeatMode(ValueAnimator.REVERSE);
        level.setDuration(3000);
        animators.add(level);

        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.02f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(5000);
        animators.add(amplitude);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }
}
