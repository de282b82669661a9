/*
 * Receives WeChat Pay callbacks. onCreate and onNewIntent both hand the incoming intent to the
 * IWXAPI, which calls back onResp with the response. For a pay response, onResp reports the result
 * both as a broadcast and as a status event. It then closes the activity for every response type.
 */
package com.calnovia.ehome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnovia.ehome.R;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.utils.BroadcastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay result entry (the SDK calls {package}.wxapi.WXPayEntryActivity): the result goes out as the app
 * broadcast with extra "code" = errCode (PSPayActivity) and as a StatusEvent (VipOrderPayActivity), then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with the app id from resources before it is asked to handle the
        // intent.
        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wxpay_app_id));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when an existing instance is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Incoming requests are not used, so this is left empty.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are reported; other types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功, -1 错误, -2 用户取消
            Intent intent = new Intent(BroadcastUtils.ACTION);
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra("code", resp.errCode);
            sendBroadcast(intent);
            // Success is errCode == 0, so both error (-1) and cancel (-2) post false.
            EventPoster.postStatus(resp.errCode == 0, 1);
        }
        // Finishes whatever the response was, so this screen never stays open.
        finish();
    }
}
