/*
 * Receives callbacks from the WeChat app through the WeChat OpenSDK. On creation, and again on
 * each new intent, the intent goes to an IWXAPI built with the app id from resources. That IWXAPI
 * then calls back onReq for requests coming from WeChat, or onResp for the results of earlier
 * calls. Both callbacks end by finishing the activity, so it stays open only long enough to pass
 * the intent through. Each response is cast to its specific Resp type only after its command type
 * has been checked.
 */
package com.calnovia.ehome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calnovia.ehome.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi must be created here, because onNewIntent uses it later without creating it.
        wxApi = WXAPIFactory.createWXAPI(this,getResources().getString(R.string.WXAPPID));
        WeakActivityHandler handler = new WeakActivityHandler(this);
        try {
            //获取intent并交给WXAPI处理
            Intent intent = getIntent();
            // Exceptions thrown while handling the launch intent are caught and printed, so a bad
            // intent does not stop onCreate from completing.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, not the one that first launched the
        // activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // 获取消息,微信向第三方程序发起请求，要求第三方返回数据时触发
                handleShowMessageReq();
                break;
            default:
                break;
        }
        // finish runs for every request type, including the types the switch ignores.
        finish();
    }

    /**
     * 接收到微信终端处理完成发来的结果
     */
    @Override
    public void onResp(BaseResp resp) {
        int errenvironmentCode = resp.errCode;

        // Each branch checks getType before casting, since casting to the wrong Resp subclass
        // would throw ClassCastException.
        if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            SubscribeMessage.Resp subscribeMsg = (SubscribeMessage.Resp) resp;
            String text = String.format("openid=%s\ntemplate_id=%s\n"
                            + "scene=%d\naction=%s\nreserved=%s",
                    subscribeMsg.openId, subscribeMsg.templateID,
                    subscribeMsg.scene, subscribeMsg.action,
                    subscribeMsg.reserved);
        }

        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format(
                    "openid=%s\nextMsg=%s\n" + "errStr=%s",
                    launchMiniProgramResp.openId,
                    launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);

        }

        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
            String text = String.format(
                    "openid=%s\nextMsg=%s\n" + "errStr=%s" + "\nbusinessType=%s",
                    launchMiniProgramResp.openId,
                    launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr, launchMiniProgramResp.businessType);
        }

        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
            String text = String.format("businessType=%d\nresultInfo=%s\nret=%d", response.businessType,
                    response.resultInfo, response.errCode);
        }

        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String CODE = authResp.code;
        }

        // The activity closes after any response, whether or not one of the branches above
        // matched.
        finish();
    }

    private void handleShowMessageReq() {

    }

    private static class WeakActivityHandler extends Handler {

        public WeakActivityHandler(WXEntryActivity activity) {
            WeakReference<WXEntryActivity> reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
        }
    }

}
