/*
 * Receives TopOn auction results for a self-rendered native ad and passes them on to the wrapped
 * ad. Prices arrive as doubles in RMB cents, per getNoticePriceCurrency, and are truncated to
 * long, so 123.9 becomes 123. A loss is always tagged as bought through another channel, and both
 * callbacks do nothing when the ad is null.
 */
package com.bririvan.sdk.adapter.topon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.utils.Logger;

import java.util.Map;

/**
 * 信息流广告动态回传
 */
public class BiddingNoticeNative implements ATBiddingNotice {

    public DMNativeAd nativeAd;

    /**
     * 回传流程
     */
    public BiddingNoticeNative(DMNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void notifyBidLoss(String s, double v, Map<String, Object> map) {
        Logger.info("TopOn信息流自渲染->收到竞价失败通知,价格 : " + v);
        if (this.nativeAd != null) {
            this.nativeAd.biddingFailed((long) v, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }

    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> map) {
        Logger.info("TopOn信息流自渲染->收到竞价成功通知,价格 : " + v);
        if (this.nativeAd != null) {
            this.nativeAd.biddingSuccess((long) v);
        }
    }

    @Override
    public void notifyBidDisplay(boolean b, double v) {

    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
