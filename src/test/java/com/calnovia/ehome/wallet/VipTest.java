/*
 * Runs the VIP purchase end to end against a backend started once for the class. The test first
 * marks the house in village 1002 as current in the "cuvs" table. It then opens a door, follows
 * the VipWarnDialog to the plan list and the pay screen, and pays twice. The first payment stays
 * unpaid and the order keeps status "0". The second is confirmed by the server-side paid mark,
 * after which both the pay screen and the plan screen finish. Finally, a new open tap on the same
 * home activity must log door 4101.
 */
package com.calnovia.ehome.wallet;

import static com.calnovia.ehome.wallet.Person.next;
import static com.calnovia.ehome.wallet.Person.shows;
import static com.calnovia.ehome.wallet.Person.tap;
import static com.calnovia.ehome.wallet.Person.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.ixvonia.activity.VillageVipActivity;
import com.ixvonia.activity.VipOrderPayActivity;
import com.ixvonia.widget.VipWarnDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Buying a VIP plan in a community whose doors need one. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Shared by every test in the class and changed by them, so table edits carry over between
     * tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Map<String, Object> order() {
        // The newest order is the last row, which assumes the table keeps insertion order. With no
        // orders, get(-1) throws IndexOutOfBoundsException.
        return server.table("orders").get(server.table("orders").size() - 1);
    }

    @Test
    public void buyAPlanUnpaidUntilThePaymentNoticeThenTheVipDoorOpens() {
        // The user's current house is in 江南花园, whose doors need VIP (My house cannot switch yet).
        for (Map<String, Object> cuv : server.table("cuvs")) {
            // Exactly the rows with villageId "1002" become current. Calling equals on the literal
            // means a null villageId just gives "0".
            cuv.put("current", "1002".equals(cuv.get("villageId")) ? "1" : "0");
        }
        // The table is edited before login and openDoor, so every request the app makes from here
        // on sees village 1002 as current.
        TestSupport.login();
        StartOTDoorHomeActivity home = Person.openDoor("南大门");
        Person.await(() -> ShadowDialog.getLatestDialog() instanceof VipWarnDialog);
        // The dialog's right button is what leads on to VillageVipActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        VillageVipActivity vip = next(VillageVipActivity.class);
        Person.await(() -> shows(vip, "年卡"));
        assertEquals("¥9.90", text(vip, R.id.tv_order_price));
        tap(vip, R.id.btn_buy);
        VipOrderPayActivity pay = next(VipOrderPayActivity.class);
        // The same price on both screens shows the order carries the chosen plan's price.
        assertEquals("¥9.90", text(pay, R.id.tv_order_price));

        // Alipay without its app answers unpaid; the screen asks the server, which says unpaid too.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(pay, R.id.btn_buy);
        Person.await(() -> ShadowDialog.getShownDialogs().size() >= dialogs + 2 && !ShadowDialog.getLatestDialog().isShowing());
        // After an unpaid answer the pay screen stays open, and the order row still holds "0".
        assertFalse(pay.isFinishing());
        assertEquals("0", order().get("status"));

        // Paid this time: the payment notice reaches the server while the person is in Alipay.
        tap(pay, R.id.btn_buy);
        try {
            Thread.sleep(1000); // the stand-in hands out the pay parameters; the screen has not taken them yet
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The paid mark goes to the id of the order this second tap created.
        assertTrue(server.markOrderPaid((String) order().get("id")));
        Person.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Paying also closes the plan screen beneath the pay screen.
        assertTrue(vip.isFinishing());

        // Taking the log size first makes get(opens) the first open recorded after the new tap.
        int opens = server.openLog().size();
        tap(home, R.id.flick_lay);
        Person.await(() -> server.openLog().size() > opens);
        assertEquals("4101", server.openLog().get(opens).get("doorId"));
    }
}
