/*
 * Sends requests to the WeChat app through its open SDK: launching a mini program, or sharing a
 * web page to a chat. Every public call goes through getApi, which creates and registers one
 * shared IWXAPI on first use, using the app id from resources; prepare only triggers that step
 * early. Each call returns false on empty input or when WeChat is not installed. Otherwise it
 * returns whatever sendReq reports.
 */
package app.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.calnovia.ehome.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands work to WeChat: opening a mini program, or sharing a web page. Each call answers false
 * when WeChat is not installed (or the request is not sent).
 */
public class MiniProgramLauncher {
    private static IWXAPI api;

    /** Registers the app with WeChat ahead of the first launch. */
    public static void prepare(Context context) {
        getApi(context);
    }

    /**
     * Synchronized so that two first calls on different threads cannot create and register two
     * instances. The application context is used so the cached api does not keep an activity
     * alive.
     */
    private static synchronized IWXAPI getApi(Context context) {
        if (api == null) {
            String appId = context.getString(R.string.WXAPPID);
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
            api.registerApp(appId);
        }
        return api;
    }

    /** Opens the mini program (its original id) at path (null: its home page). */
    public static boolean launch(Context context, String miniProgramId, String path) {
        if (TextUtils.isEmpty(miniProgramId)) {
            return false;
        }
        IWXAPI wxApi = getApi(context);
        if (!wxApi.isWXAppInstalled()) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return wxApi.sendReq(req);
    }

    public static boolean launchMiniProgram(Context context, String miniProgramId, String path) {
        return launch(context, miniProgramId, path);
    }

    /** Shares the web page to a WeChat chat. */
    public static boolean launch(Context context, String webUrl) {
        IWXAPI wxApi = getApi(context);
        // getApi runs before the checks, so even an empty URL registers the app on first use.
        if (TextUtils.isEmpty(webUrl) || !wxApi.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = context.getString(R.string.app_name);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag only needs to differ between requests, so the current time in
        // milliseconds is appended to it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the page to a chat picked in WeChat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return wxApi.sendReq(req);
    }
}
