/*
 * A FrameLayout that forwards its window lifecycle, visibility and focus changes to an attached
 * AdMonitor and hands that monitor a MonitorCallback for reading the view's size, visible
 * rectangle, shown state and the share of its area covered by other views. Nothing reaches a
 * monitor until setAdMonitor gets a non-null one; before that the callbacks only log. The monitor
 * is also a pre-draw listener on the view tree: setAdMonitor adds it, attach removes and re-adds
 * it so it stays listed once, and detach removes it.
 */
package com.talnobex.insightvision.openadsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.insightvision.openadsdk.api.INotConfused;

import internal.util.AdLog;
import internal.util.AdMonitor;
import internal.util.MonitorCallback;
import internal.util.StringUtil;

public class InsightAdView extends FrameLayout implements INotConfused {
    public static final String TAG = InsightAdView.class.getSimpleName();

    /**
     * Set only through setAdMonitor and stays null until a non-null monitor is passed there.
     */
    public AdMonitor mAdMonitor;

    public InsightAdView(Context context) {
        this(context, null);
    }

    public InsightAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsightAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onAttachedToWindow() {
        AdLog.log(TAG, StringUtil.decode("poBuubdifeUpXjoepx"));
        super.onAttachedToWindow();
        if (mAdMonitor != null) mAdMonitor.onViewAttached();
        if (mAdMonitor != null) {
            // Removing before adding keeps a re-attach from registering the same listener twice on
            // the tree observer.
            getViewTreeObserver().removeOnPreDrawListener(mAdMonitor);
            getViewTreeObserver().addOnPreDrawListener(mAdMonitor);
        }
    }

    public void onDetachedFromWindow() {
        AdLog.log(TAG, StringUtil.decode("poEfubdifeGspnXjoepx"));
        super.onDetachedFromWindow();
        if (mAdMonitor != null) mAdMonitor.onViewDetached();
        getViewTreeObserver().removeOnPreDrawListener(mAdMonitor);
    }

    public void onVisibilityAggregated(boolean isVisible) {
        AdLog.log(TAG, StringUtil.decode("poWjtjcjmjuzBhhsfhbufe!jtWjtjcmf!>!") + isVisible);
        super.onVisibilityAggregated(isVisible);
        if (mAdMonitor != null) mAdMonitor.onVisibilityChanged(isVisible);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdLog.log(TAG, StringUtil.decode("poXjoepxGpdvtDibohfe!ibtXjoepxGpdvt!>!") + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        if (mAdMonitor != null) mAdMonitor.onWindowFocusChanged(hasWindowFocus);
    }

    public void setAdMonitor(AdMonitor adMonitor) {
        if (adMonitor != null) {
            this.mAdMonitor = adMonitor;
            // Registered on the current tree observer here too; a later onAttachedToWindow removes
            // and re-adds it, leaving one registration.
            getViewTreeObserver().addOnPreDrawListener(this.mAdMonitor);

            mAdMonitor.setViewCallback(new MonitorCallback() {

                @Override
                public final int getViewHeight() {
                    return getHeight();
                }

                @Override
                public final boolean getViewLocalVisibleRect(Rect rect) {
                    return getLocalVisibleRect(rect);
                }

                @Override
                public final int getViewWidth() {
                    return getWidth();
                }

                @Override
                public final boolean isViewShown() {
                    return isShown();
                }

                @Override
                public final int getViewVisibility() {
                    return getVisibility();
                }

                // Walks up from this view through each ancestor ViewGroup and, for every sibling
                // after the current view in its parent, takes the overlap of that sibling's global
                // visible rectangle with this view's. Each sibling's fraction is this view's
                // hidden area plus that overlap, over the measured area, and the largest fraction
                // is returned. E.g. measured 100x100 with 100x80 visible gives a hidden area of
                // 2000; a sibling overlapping 50x80 gives (2000 + 4000) / 10000 = 0.6.
                @Override
                public final float getCoveredRatio() {
                    //可见窗口覆盖面积百分比
                    float max = 0.0f;
                    // A view that is not VISIBLE is reported as fully covered, 1.0.
                    if (getVisibility() != VISIBLE) return 1.0f;

                    View child = InsightAdView.this;//获取本身的view
                    Rect visibleRect = new Rect();//保存矩形可见区域的坐标

                    //根据给定的view获取这个矩阵坐标，如果矩形不相交或者不可见返回false
                    if (!child.getGlobalVisibleRect(visibleRect))
                        return 1.0f;

                    //当前view不可见部分的面积
                    int theArea = getMeasuredHeight() * getMeasuredWidth() - visibleRect.width() * visibleRect.height();
                    View widget = child;
                    // Climbs until the parent is no longer a ViewGroup; any ancestor that is not
                    // VISIBLE makes the result fully covered.
                    while (widget.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) widget.getParent();
                        if (parent.getVisibility() != VISIBLE) return 1.0F;
                        int indexOfView = indexInParent(widget, parent);
                        // Only children after this one in the parent's list are checked, because
                        // they are drawn on top of it.
                        int i = indexOfView + 1;//忽略自身view，+1
                        for (; i < parent.getChildCount(); i++) {
                            View view = parent.getChildAt(i);
                            // 可见性
                            if (view.getVisibility() != VISIBLE) continue;
                            // 透明度
                            if (view.getAlpha() == 0) continue;
                            // 单独ViewGroup且无背景色的时候视为遮挡无效
                            if (view instanceof ViewGroup) {
                                // An empty ViewGroup with no background draws nothing, so it is
                                // not counted as cover.
                                if (((ViewGroup) view).getChildCount() == 0 && view.getBackground() == null) {
                                    continue;
                                }
                            }

                            //获取当前view的矩阵坐标
                            Rect childRect = new Rect();
                            getGlobalVisibleRect(childRect);
                            //获取给定view的全局矩阵区域
                            Rect globalVisibleRect2 = new Rect();
                            view.getGlobalVisibleRect(globalVisibleRect2);

                            //判断这个Rect是否相交
                            if (globalVisibleRect2.intersect(visibleRect)) {
                                float area = ((float) (theArea + globalVisibleRect2.width() * globalVisibleRect2.height())) /
                                        ((float) (getMeasuredHeight() * getMeasuredWidth()));
                                max = Math.max(max, area);
                            }
                        }
                        widget = parent;
                    }

                    // 两位小数
                    return Math.round(max * 100) / 100F;
                }

                // Linear search by identity; if the view is not found it returns getChildCount(),
                // so the sibling loop checks nothing for that parent.
                private int indexInParent(View view, ViewGroup parent) {
                    int indexOfView;
                    for (indexOfView = 0; indexOfView < parent.getChildCount(); indexOfView++) {
                        if (parent.getChildAt(indexOfView) == view) {
                            break;
                        }
                    }
                    return indexOfView;
                }
            });
        }
    }
}
