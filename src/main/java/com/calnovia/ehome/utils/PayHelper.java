/*
 * Starts a WeChat payment from order data the server has already prepared. pay creates an API
 * object for the app id held in string resources. It stops with a toast when the installed app
 * reports a support level below a fixed threshold. Otherwise it registers the app id, copies the
 * ProductPayEntity fields into a new PayReq and sends it. A lazily created singleton keeps the API
 * object and the request in fields between calls.
 */
package com.calnovia.ehome.utils;

import android.app.Activity;

import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.ProductPayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayHelper {
	
    //IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    private PayReq payReq;
    private static PayHelper instance;

    private PayHelper() {
    }

    /**
     * The instance is created on the first call without synchronisation and then lives in a static
     * field.
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }
    
    /**
     * Creates the API object with no app id and registers the one from resources afterwards; pay
     * replaces this object each time it runs.
     */
    public IWXAPI initApi(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(activity.getResources().getString(R.string.wxpay_app_id));
        return api;

    }
    
    public void pay(Activity activity, ProductPayEntity entity) {

        String appId = activity.getResources().getString(R.string.wxpay_app_id);
        api = WXAPIFactory.createWXAPI(activity, appId);

        // 支持微信支付的最低 SDK 版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;

        if(!isPaySupported){
            ToastUtils.showToast(activity,"您的手机暂时不支持微信支付,请确认已经安装了最新版本微信");
            return ;
        }
        // Registration happens only after the support check passes, so an unsupported device sends
        // nothing.
        api.registerApp(appId);
        payReq = new PayReq();
        buildPayReq(entity);
        api.sendReq(payReq);
    }

    /**
     * Fills the shared payReq field in place, so pay must create it first, and pay ignores the
     * return value. Each field is copied as is, including sign; nothing is computed or signed
     * here.
     */
    private PayReq buildPayReq(ProductPayEntity entity){
        payReq.appId = entity.appid;
        payReq.partnerId = entity.partnerid;
        payReq.prepayId = entity.prepayid;
        payReq.packageValue = entity.packageStr;
        payReq.nonceStr = entity.noncestr;
        payReq.timeStamp = entity.timestamp;
        payReq.sign = entity.sign;

        return payReq;
    }
}
