// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** "Swipe up" hint of the multi-reward page. */
public class SlideUpView extends FrameLayout {
    public boolean animating;

    public SlideUpView(Context context) {
        super(context);
    }

    public SlideUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
        clearAnimation();
    }
}
