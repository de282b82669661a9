/*
 * Wraps a native ad as an express ad and reports bid outcomes for it. win and loss call
 * MonitorUtil.prepare, take the wrapped ad's win or loss monitor list, fill the placeholders in
 * each entry, and pass the results to MonitorUtil.report. Reporting happens only when the wrapped
 * ad is a UnifyAdInfo; any other INativeAd is ignored. The win price comes from the ad's
 * extra-info map through getPrice. The render, show and destroy hooks do nothing here.
 */
package com.talnobex.insightvision.openadsdk.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.FanTiBidLossCode;
import com.talnobex.insightvision.openadsdk.api.IExpressAd;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;

import core.internal.StringUtil;
import core.internal.AdLog;
import core.internal.MonitorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> implements IExpressAd<T, L> {
    public L listener;
    public T mNativeAd;

    public BaseExpressAd(T nativeAd) {
        this.mNativeAd = nativeAd;
    }

    /**
     * Both arguments are dereferenced before the type check, so a null for either throws even when
     * nothing would be reported.
     */
    @Override
    public void loss(Double d, FanTiBidLossCode fanTiBidLossCode) {
        MonitorUtil.prepare();
        T nativeAd = this.mNativeAd;
        String lossReason = fanTiBidLossCode.value();
        double bidPrice = d.doubleValue();
        if (nativeAd != null && nativeAd instanceof UnifyAdInfo) {
            AdLog.log(StringUtil.decode("FyqptfNbobhfs"), StringUtil.decode("sfqpsuMpttFwfou!///!"));
            List<String> lossMonitorList = ((UnifyAdInfo) nativeAd).getLossMonitorList();
            List<String> monitors = new ArrayList<>();
            if (lossMonitorList != null && lossMonitorList.size() > 0) {
                // substitute the placeholders in each monitor entry
                for (String monitor : lossMonitorList) {
                    // Each entry gets three regex replacements: the first placeholder becomes a
                    // fixed literal, the second the loss code's value, and the third the formatted
                    // bid price. replaceAll treats the replacement as a pattern too, so a '$' or
                    // backslash in lossReason is read as a group reference or an escape.
                    monitors.add(monitor.replaceAll(StringUtil.decode("``NUZQF``"), StringUtil.decode("mptt"))
                            .replaceAll(StringUtil.decode("``MPTTSFBTPO``"), lossReason)
                            .replaceAll(StringUtil.decode("]%]|BVDUJPO`QSJDF]~"), MonitorUtil.formatPrice(bidPrice)));
                }
            }
            // Runs even when the monitor list was null or empty, passing an empty list.
            MonitorUtil.report(monitors);
        }
    }

    @Override
    public void win(Double d) {
        MonitorUtil.prepare();
        T nativeAd = this.mNativeAd;
        // The reported price comes from the extra-info map, not from the argument, so an ad with
        // no price entry reports a formatted 0.0.
        double price = getPrice();
        if (nativeAd != null && nativeAd instanceof UnifyAdInfo) {
            AdLog.log(StringUtil.decode("FyqptfNbobhfs"),
                    new StringBuilder(StringUtil.decode("sfqpsuXjoFwfou!///!xjoQsjdf!>!")).append(price).toString());
            List<String> winMonitorList = ((UnifyAdInfo) nativeAd).getWinMonitorList();
            List<String> monitors = new ArrayList<>();
            if (winMonitorList != null && winMonitorList.size() > 0) {
                // substitute the placeholders in each monitor entry
                for (String monitor : winMonitorList) {
                    monitors.add(monitor.replaceAll(StringUtil.decode("``NUZQF``"), StringUtil.decode("xjo"))
                            .replaceAll(StringUtil.decode("]%]|BVDUJPO`QSJDF]~"), MonitorUtil.formatPrice(price)));
                }
            }
            MonitorUtil.report(monitors);
        }
    }

    /**
     * Returns 0.0 when the map is null, has no price key, or maps it to null. Otherwise the value
     * is cast to Double: 12.5 returns 12.5, while an Integer such as 5 throws ClassCastException.
     * A null mNativeAd also throws. The key literal is the same one ExtInfoKey.KEY_PRICE uses.
     */
    public double getPrice() {
        Map<String, Object> extraInfo;
        double dDoubleValue;
        T nativeAd = this.mNativeAd;
        if ((extraInfo = nativeAd.getExtraInfo()) == null || !extraInfo.containsKey(StringUtil.decode("qsjdf"))) {
            return 0.0d;
        }
        Object obj = extraInfo.get(StringUtil.decode("qsjdf"));
        if (obj == null) {
            dDoubleValue = 0.0d;
        } else {
            dDoubleValue = ((Double) obj).doubleValue();
        }
        return dDoubleValue;
    }

    @Override
    public void startRender() {
    }

    @Override
    public void showAd(ViewGroup viewGroup, Context context) {
    }

    @Override
    public void setInteractionListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
    }

    /**
     * Returns null when there is no wrapped ad. Otherwise it returns the ad's own map, which for
     * UnifyAdInfo is the field itself, so changes made by a caller are seen by getPrice.
     */
    @Override
    public Map<String, Object> getExtInfo() {
        T nativeAd = this.mNativeAd;
        if (nativeAd != null) {
            return nativeAd.getExtraInfo();
        }
        return null;
    }

    @Override
    public View getAdView(Context context) {
        return null;
    }
}
