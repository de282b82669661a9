/*
 * A SwipeRefreshLayout that can be given an inner AbsListView, so that pull-to-refresh only starts
 * when that list is at its top. It also defers setRefreshing onto the view's message queue.
 * Without an inner list view, the base class decides.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private View innerView;

    /**
     * Constructor that is called when inflating SwipeRefreshLayout from XML.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean canChildScrollUp() {
        //控制在顶部时下滑才刷新
        if (innerView != null && innerView instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) innerView;
            // The list counts as scrolled when its first visible item is past index 0, or when
            // that item's top sits above the top padding. An empty list returns false, so a
            // refresh may start.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        }
        return super.canChildScrollUp();
    }

    public void setInnerView(View innerView) {
        this.innerView = innerView;
    }

    /**
     * 重写了setOnRefreshListener()，保留了原来的setOnRefreshListener()，
     * 添加第一个参数AbsListView，来设置它的innerView。
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    public void setOnRefreshListener(AbsListView absListView, OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // An inner view already set, by setInnerView or by an earlier call, is kept.
        if (innerView == null) {
            setInnerView(absListView);
        }
    }


    /**
     * 重写了setRefreshing()，通过post在视图的消息队列中执行真正的setRefreshing
     */
    @Override
    public void setRefreshing(final boolean refreshing) {
        // The state changes on a later pass of the message loop, so isRefreshing read right after
        // this call can still show the old value.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshingInternal(refreshing);
                removeCallbacks(this);
            }
        });
    }

    private void setRefreshingInternal(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}
