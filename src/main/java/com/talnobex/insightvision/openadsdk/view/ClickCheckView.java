/*
 * A RelativeLayout that records the time of each touch down and up as touches pass through
 * dispatchTouchEvent, and lets performClick through only when a press was seen and the up came
 * less than 200 ms after the down. A click that passes clears the recorded state, so the next
 * click needs a new down. A rejected click returns false without calling the superclass, so no
 * click listener runs.
 */
package com.talnobex.insightvision.openadsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import internal.util.AdLog;
import internal.util.StringUtil;

/**
 * 只放行按下到抬起时间小于200毫秒的点击
 */
public class ClickCheckView extends RelativeLayout {

    /**
     * Wall-clock millis of the latest ACTION_DOWN; 0 means no down has been recorded since the
     * last click that passed.
     */
    public long downTime = 0;

    public long upTime = 0;

    /**
     * Set on every down and cleared only after a click passes, never on rejection.
     */
    public boolean pressed = false;

    public ClickCheckView(Context context) {
        super(context);
    }

    public ClickCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        AdLog.log(StringUtil.decode("DmjdlDifdlWjfx"), StringUtil.decode("qfsgpsnDmjdl"));
        if (pressed && downTime != 0) {
            // E.g. down at 1000 and up at 1150 gives 150, below 200, so the click passes; an up at
            // 1250 gives 250 and the click is rejected.
            long pressDuration = upTime - downTime;
            boolean isClickedBefore = (pressDuration < 200);
            if (isClickedBefore) {
                AdLog.log(StringUtil.decode("DmjdlDifdlWjfx"), StringUtil.decode("dmjdl!tvddftt"));
                boolean toTrue = super.performClick();
                // Resetting after a pass means a later performClick with no fresh down fails the
                // downTime check.
                downTime = 0;
                upTime = 0;
                pressed = false;
                return toTrue;
            }
        }

        AdLog.log(StringUtil.decode("DmjdlDifdlWjfx"), StringUtil.decode("Cmpdlfe!qfsgpsnDmjdl-!opu!b!wbmje!dmjdl"));
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AdLog.log(StringUtil.decode("DmjdlDifdlWjfx"), StringUtil.decode("NpujpoFwfou!bdujpo!>!") +
                ev.getAction() + StringUtil.decode("-!Upvdi!dppsejobuft;!y>") + ev.getX() +
                StringUtil.decode("-!z>") + ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before super.dispatchTouchEvent, so the times are already set when the
                // touch handling below ends in performClick.
                downTime = System.currentTimeMillis();
                // Down事件被触发，设置为按下状态，表示在处理触摸相关的事件
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                break;
        }
        // Every event is always forwarded; this view only watches events and never consumes or
        // blocks them here.
        return super.dispatchTouchEvent(ev);
    }
}
