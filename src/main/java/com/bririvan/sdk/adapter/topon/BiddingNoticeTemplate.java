/*
 * Relays TopOn auction results to a template ad, with a log prefix chosen by the caller, such as
 * "TopOn-Banner->". A win calls biddingSuccess and a loss calls biddingFailed tagged as bought
 * through another channel, each with the price truncated to long, so 250.7 cents becomes 250.
 * Prices are declared as RMB cents, and a null ad turns both callbacks into no-ops.
 */
package com.bririvan.sdk.adapter.topon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.utils.Logger;

import java.util.Map;

/**
 * 模版广告动态回传
 */
public class BiddingNoticeTemplate implements ATBiddingNotice {

    public DMTemplateAd templateAd;
    public String logPrefix;

    /**
     * 回传流程
     */
    public BiddingNoticeTemplate(DMTemplateAd templateAd, String logPrefix) {
        this.templateAd = templateAd;
        this.logPrefix = logPrefix;
    }

    @Override
    public void notifyBidLoss(String s, double v, Map<String, Object> map) {
        Logger.info(logPrefix + "收到竞价失败通知,价格 : " + v);
        if (this.templateAd != null) {
            this.templateAd.biddingFailed((long) v, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
    }

    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> map) {
        Logger.info(logPrefix + "收到竞价成功通知,价格 : " + v);
        if (this.templateAd != null) {
            this.templateAd.biddingSuccess((long) v);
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
