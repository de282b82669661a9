/*
 * Holds the pre-check answer given before a door opens: ad rule and banner data, an optional red
 * packet, VIP status and remaining VIP time, and which toast to show on success. All fields are
 * read-only, and isOnline is the only value the class derives.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.OpenAdBean;
import com.calnovia.ehome.entity.OpenRedPacket;

import java.io.Serializable;

public class OpenDoorPreCheckResultBo implements Serializable {

    private String adId;
    private AdRuleBo adRulePd;
    private String isVip;
    private String isOnline;
    /**
     * 开门成功Toast样式：0-默认开门成功、1-红包广告、2-广告sdk插屏广告、3-图片广告、4-会员到期提醒
     */
    private int successToastType;
    private OpenAdBean bannerPd;
    private OpenRedPacket openRedPacket;
    /**
     * 会员剩余时间
     */
    private int vipTimeLeft;

    /**
     * True only when the raw flag is exactly "1". A null value or any other string gives false,
     * because equals is called on the literal.
     */
    public boolean isOnline() {
        return "1".equals(isOnline);
    }

    public String getAdId() {
        return adId;
    }

    public AdRuleBo getAdRulePd() {
        return adRulePd;
    }

    public OpenAdBean getBannerPd() {
        return bannerPd;
    }

    public String getIsVip() {
        return isVip;
    }

    public OpenRedPacket getOpenRedPacket() {
        return openRedPacket;
    }

    /**
     * Compare this with OpenSuccessToastTypeEnum.getType(). An unset int reads as 0, which is the
     * default toast.
     */
    public int getSuccessToastType() {
        return successToastType;
    }

    public int getVipTimeLeft() {
        return vipTimeLeft;
    }

    /**
     * Nested rule holder whose showType and showRule are kept as raw strings.
     */
    public static class AdRuleBo implements Serializable {
        private String showType;
        /**
         * 展示规则
         */
        String showRule;

        public String getShowRule() {
            return showRule;
        }

        public String getShowType() {
            return showType;
        }
    }
}
