/*
 * Attaches ad-view tracking to a container by reusing or adding a VisibilityView child. When that
 * view reports visibility, it sends the impression monitor and calls onAdShow. Clicks on the given
 * views run click handling and then call onAdClicked. The delay and percent settings are read only
 * when a new VisibilityView is created, so they must be set before the first handleEvent on a
 * container.
 */
package com.talnobex.insightvision.openadsdk.monitor.self;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.INotConfused;
import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.insightvision.openadsdk.common.UnifyAdInfo;

import e.p.AdLog;
import e.p.ClickInfo;
import e.p.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交互类--负责view的visible可见监听和点击监听
 */
public class ViewInteractionHandler implements INotConfused {

    public static final String TAG = StringUtil.decode("WjfxJoufsbdujpoIboemfs");
    public int mMinVisiblePercent;
    /**
     * Defaults to 500 and only feeds the VisibilityView constructor. An existing VisibilityView
     * keeps the values it was created with.
     */
    public int mDelayVisibleCheck;
    public UnifyAdInfo unifyAdInfo;

    /**
     * Replaced on every handleEvent. The callbacks read this field when they fire, so the most
     * recently bound listener also receives events from views bound earlier.
     */
    public INativeInteractionListener mAdInteractionListener = null;

    public void setVisibleDelayCheck(int mDelayVisibleCheck) {
        this.mDelayVisibleCheck = mDelayVisibleCheck;
    }

    public void setVisibleMinPercent(int mMinVisiblePercent) {
        this.mMinVisiblePercent = mMinVisiblePercent;
    }

    public ViewInteractionHandler(UnifyAdInfo unifyAdInfo) {
        mDelayVisibleCheck = 500;
        mMinVisiblePercent = 50;
        this.unifyAdInfo = unifyAdInfo;
    }

    /**
     * 绑定view的点击和可见回调
     * @param group 广告view容器
     * @param clickViews 点击view集合
     * @param interactionListener 交互监听
     */
    public void handleEvent(ViewGroup group, List<View> clickViews, INativeInteractionListener interactionListener) {
        mAdInteractionListener = interactionListener;
        // 查找已存在emptyView
        VisibilityView emptyView = this.findEmptyView(group);
        // 没有则创建
        if (emptyView == null) {
            emptyView = this.initEmptyView(group);
        }
        // 绑定目标和监听
        emptyView.bind(emptyView.target, null);
        // 设置点击View
        emptyView.setClickViews(clickViews);
        // 监听点击事件
        emptyView.setClickListener(clickViews, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickEvent();
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.onAdClicked(view, unifyAdInfo);
                }
            }
        });
    }

    /**
     * 查找VisibilityView
     * @param group view容器根
     * @return 可见view
     */
    private VisibilityView findEmptyView(ViewGroup group) {
        // Only direct children are scanned, and the first VisibilityView found is returned. A
        // VisibilityView nested deeper is missed, and a new one gets added.
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof VisibilityView) {
                return (VisibilityView) childAt;
            }
        }
        return null;
    }

    /**
     * 创建VisibilityView
     * @param group 容器
     * @return VisibilityView
     */
    private VisibilityView initEmptyView(ViewGroup group) {
        VisibilityView visibilityView = new VisibilityView(group.getContext(), group, mDelayVisibleCheck, mMinVisiblePercent);
        visibilityView.setCallBack(new VisibilityView.ViewCallback() {
            @Override
            public void onVisible(View view) {
                onShowActions(view);
            }
        });
        // Adding it as a child lets later handleEvent calls on the same group find and reuse it.
        group.addView(visibilityView);
        return visibilityView;
    }

    /**
     * 可见回调监听
     * @param adView 广告实例
     */
    private void onShowActions(View adView) {
        // 上报曝光监控数据
        this.sendMonitor(StringUtil.decode("jnq"));
        // 回调广告展示接口
        if (this.mAdInteractionListener != null) {
            this.mAdInteractionListener.onAdShow(adView, unifyAdInfo);
        }
    }

    /**
     * 点击回调监听
     */
    private void handleClickEvent() {
        // With no ad info, click monitoring is skipped, but the onClick handler still notifies the
        // listener.
        if (unifyAdInfo == null) {
            return;
        }
        if (this.getClickInfo() != null) {
            // 取备用跳转链接
            this.getBackUpClickInfo();
        }
        this.sendMonitor(StringUtil.decode("dmjdl"));
    }

    /**
     * 上报监控数据
     * @param param 上报参数
     */
    private void sendMonitor(String param) {
        if (unifyAdInfo == null) {
            AdLog.warn(TAG, StringUtil.decode("poFyqptvsf!///!vojgzBeJogp!jt!ovmm"));
        }
    }

    private ClickInfo getClickInfo() {

        return null;
    }

    /**
     * 获取备用ClickInfo 根据Type排序
     * @return ClickInfo
     */
    private ClickInfo getBackUpClickInfo() {
        // 获取所有备用ClickInfo
        List<ClickInfo> clickInfos = unifyAdInfo.getClickInfoList();
        if ((clickInfos == null) || clickInfos.isEmpty()) {
            return null;
        }
        // Returns the first entry in list order whose type is 0, 1 or 5; for types [3, 5, 1] the
        // type-5 entry wins.
        List<Integer> expectTypes = new ArrayList<Integer>();
        expectTypes.add(0);
        expectTypes.add(1);
        expectTypes.add(5);
        ClickInfo expectClickInfo = null;
        for (ClickInfo clickInfo : clickInfos){
            // Null entries are skipped instead of failing.
            if ((clickInfo != null) && expectTypes.contains(clickInfo.getType())) {
                expectClickInfo = clickInfo;
                break;
            }
        }
        return expectClickInfo;
    }
}
