/*
 * Modal loading dialog with a spinning image; it is built from a layout when created and cannot be
 * dismissed by tapping outside it.
 */
package cj.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ad.mobile.R;

public class LoadingDialog extends Dialog {
    public ImageView imageView;
    public View v;
    public LoadingDialog(@NonNull Context context) {
        super(context,R.style.CJStyle_Dialog);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_loading);
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.iv_loading);
        v = findViewById(R.id.v_bg);
        // 150+80 sets the backdrop alpha to 230 of 255, nearly opaque.
        v.getBackground().setAlpha(150+80);
        RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(1000);
        // With 1000 ms per turn and 100 repeats the image spins 101 times, about 101 seconds, then
        // stops.
        rotateAnimation.setRepeatCount(100);
        imageView.startAnimation(rotateAnimation);
    }
}
