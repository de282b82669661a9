/*
 * Shows activity_main and spins the rt_icon image continuously around its own center.
 */
package com.calnovia.ehome;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class MainActivity extends Activity {

    private ImageView rotatingIcon;

    /** 执行旋转动画 */
    private void startRotation(View animationView) {
        if (animationView == null) {
            return;
        }

        // 创建旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);// 设置重复模式
        rotateAnimation.setInterpolator(new LinearInterpolator());// 匀速
        // One full 360-degree turn per second, restarted forever; the linear interpolator keeps
        // the speed constant.
        rotateAnimation.setDuration(1000);// 设置动画播放时间
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);// 设置重复次数
        animationView.startAnimation(rotateAnimation);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rotatingIcon = (ImageView) findViewById(R.id.rt_icon);
        startRotation(rotatingIcon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapDrawable drawable = (BitmapDrawable) rotatingIcon.getDrawable();
        drawable.getBitmap();
    }
}
