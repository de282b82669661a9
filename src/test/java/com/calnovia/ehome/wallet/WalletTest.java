/*
 * Checks the wallet under Robolectric against one stub backend kept for the whole class, moving
 * between screens and waiting through Person's static helpers. One test builds the wallet screen
 * and checks the app's broadcast receivers before and after teardown. The other opens a door,
 * takes the red packet, and walks from its detail to the wallet and each of its three record
 * lists. Nothing resets the backend between tests, so whatever one test changes stays for the
 * next.
 */
package com.calnovia.ehome.wallet;

import static com.calnovia.ehome.wallet.Person.next;
import static com.calnovia.ehome.wallet.Person.shows;
import static com.calnovia.ehome.wallet.Person.tap;
import static com.calnovia.ehome.wallet.Person.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.BroadcastUtils;
import com.calnovia.ehome.wallet.activity.MerchantPointsRecordActivity;
import com.calnovia.ehome.wallet.activity.RabbitPointsRecordActivity;
import com.calnovia.ehome.wallet.activity.WalletActivity;
import com.calnovia.ehome.wallet.activity.WalletBalanceRecordActivity;
import com.ixvonia.activity.RedDetailActivity;
import com.ixvonia.activity.UserWalletActivity;
import com.ixvonia.widget.RedPacketDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The wallet: the red packet after a door opens, the balance and the record lists. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void login() {
        TestSupport.login();
    }

    /** The wallet screen reloads on the app's broadcast while open, and stops listening once closed. */
    @Test
    public void walletScreenDropsItsReceiverWhenClosed() {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        Intent refresh = new Intent(BroadcastUtils.ACTION);
        // Counts every receiver on the application for this action, so an empty result after
        // teardown means none is left at all.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
        // Runs the lifecycle through to destroy, where the receiver must be unregistered.
        wallet.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
    }

    @Test
    public void redPacketRaisesTheBalanceAndEachRecordListShows() {
        Person.openDoor("东大门");
        Person.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_open).performClick();
        // The dialog must close before the detail screen is taken.
        Person.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RedDetailActivity red = next(RedDetailActivity.class);
        // The amount of the packet just opened.
        assertEquals("0.50", text(red, R.id.tv_money));

        tap(red, R.id.tv_wallet);
        UserWalletActivity wallet = next(UserWalletActivity.class);
        // The balance includes the 0.50 just won; the wait covers its reload.
        Person.await(() -> text(wallet, R.id.tv_money).equals("10.50"));
        assertEquals("100", text(wallet, R.id.tv_rabbit));
        assertEquals("20", text(wallet, R.id.tv_merchant));

        tap(wallet, R.id.tv_money);
        WalletBalanceRecordActivity balance = next(WalletBalanceRecordActivity.class);
        Person.await(() -> shows(balance, "+0.50"));
        assertTrue(shows(balance, "开门红包"));
        // Every tap stays on the wallet screen, and each record list is read as a separate started
        // activity.
        tap(wallet, R.id.tv_rabbit);
        RabbitPointsRecordActivity income = next(RabbitPointsRecordActivity.class);
        Person.await(() -> shows(income, "+0.50"));
        tap(wallet, R.id.tv_merchant);
        MerchantPointsRecordActivity merchant = next(MerchantPointsRecordActivity.class);
        // The merchant list is checked by the shop's name instead of an amount.
        Person.await(() -> shows(merchant, "翠苑便利店"));
    }
}
