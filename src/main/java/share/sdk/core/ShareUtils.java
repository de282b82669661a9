/*
 * Sends one bitmap as an image message to a WeChat one-to-one chat through the WeChat open SDK,
 * with a JPEG thumbnail scaled to 150 px wide. The API object is created and registered on every
 * call, before the null and installed checks, and the result is whatever sendReq reports.
 */
package share.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnovia.ehome.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sends a picture to a WeChat chat. Does nothing when WeChat is not installed.
 */
public class ShareUtils {
    private static final int THUMB_SIZE = 150;

    public static boolean shareBitmap(Context context, Bitmap bitmap) {
        String appId = context.getString(R.string.WXAPPID);
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
        if (bitmap == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Keeps the aspect ratio, so 600x400 gives 150*400/600 = 100; a zero width falls back to a
        // 150 square, and Math.max keeps a very wide picture (2000x1 gives 0) at height 1, because
        // createScaledBitmap rejects a zero size.
        int thumbHeight = bitmap.getWidth() > 0 ? THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth() : THUMB_SIZE;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, Math.max(thumbHeight, 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        message.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A per-call tag built from the clock, distinct for calls at least a millisecond apart.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
