/*
 * Imitates the WeChat app returning pay results to WXPayEntryActivity while a property pay screen
 * (type 1, 120 yuan) waits. No backend is used. errCode -2 (cancelled in the WeChat SDK) must
 * finish the entry activity, toast "支付失败" and leave the result view hidden. errCode 0 must toast
 * "支付成功" and show the result view. Both activities live in the same Robolectric application, so
 * the result passes from one to the other without a real WeChat app.
 */
package com.calnovia.ehome.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.wxapi.WXPayEntryActivity;
import com.calnovia.ehome.zpropertyservices.activity.PSPayActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat hands its pay result to the app's WXPayEntryActivity; the property pay screen waiting for it follows. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /** The intent the WeChat app starts {package}.wxapi.WXPayEntryActivity with (as its SDK builds it). */
    private static Intent weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes errCode and the other response fields into extras, the same way the
        // receiving side reads them back.
        resp.toBundle(extras);
        String content = "weixin://pay";
        // The explicit component lets Robolectric build the entry activity directly. The content,
        // SDK version and package given to the last call are the same values set in the extras
        // above, so changing one means changing both.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"));
    }

    @Test
    public void paidAndCancelledResultsReachThePayScreen() {
        TestSupport.acceptPrivacy();
        // The pay screen is built first and stays alive, so the entry activity's result has a
        // screen to reach.
        PSPayActivity pay = Robolectric.buildActivity(PSPayActivity.class,
                new Intent().putExtra("type", 1).putExtra("money", 120f)).setup().get();

        // The entry activity must finish during setup itself, as soon as it has handled the
        // answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswers(-2)).setup().get().isFinishing());
        // 100 ms of looper time lets the posted toast and the pay screen's update run.
        Person.idle(100);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After a cancel the result view stays hidden.
        assertFalse(pay.findViewById(R.id.result).isShown());

        // Only the effects on the pay screen are checked for success; finishing is not asserted
        // here.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswers(0)).setup();
        Person.idle(100);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.result).isShown());
    }
}
