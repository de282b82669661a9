/*
 * Holds the keys used in an ad's extra-info map; each is decoded once when the class is
 * initialised.
 */
package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.INotConfused;

import core.internal.StringUtil;

public class ExtInfoKey implements INotConfused {

    public static final String KEY_REQ_ID = StringUtil.decode("sfr`je");
    public static final String KEY_IMP_ID = StringUtil.decode("jnq`je");
    public static final String KEY_PID = StringUtil.decode("qje");
    public static final String KEY_CRID = StringUtil.decode("dsje");
    /**
     * BaseExpressAd.getPrice looks up this same literal and expects a Double value under it.
     */
    public static final String KEY_PRICE = StringUtil.decode("qsjdf");

}
