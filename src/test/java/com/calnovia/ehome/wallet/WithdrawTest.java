/*
 * Covers withdrawing to Alipay, each test starting from a fresh backend on the same port. Before
 * each test the backend is restarted, the app logs in, the wallet shows 10.00, and the withdraw
 * screen opens unbound. alipayAuthorises skips the Alipay SDK by handing the screen an auth code
 * directly. apply types an amount and returns the dialog carrying the expected message. One test
 * withdraws 3 and checks the wallet at 7.00 and the pending record. The other checks that amounts
 * over the balance or under the minimum are refused without writing any walletLogs row.
 */
package com.calnovia.ehome.wallet;

import static com.calnovia.ehome.wallet.Person.next;
import static com.calnovia.ehome.wallet.Person.tap;
import static com.calnovia.ehome.wallet.Person.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.wallet.activity.WalletBalanceRecordActivity;
import com.calnovia.ehome.wallet.activity.WithdrawActivity;
import com.ixvonia.activity.UserWalletActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Withdrawing the wallet balance to a bound Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private static BackendServer server;
    private UserWalletActivity wallet;
    private WithdrawActivity withdraw;

    @BeforeClass
    public static void backend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A fresh backend state (same address); the wallet, then the withdraw screen with the balance it shows. */
    @Before
    public void openWithdraw() {
        // The port is read before stopping, so the new server listens at the address the app
        // already uses.
        int port = server.port();
        server.stop();
        server = BackendServer.start(port);
        TestSupport.login();
        // The wallet is the entry screen, so it is built directly rather than through next().
        wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        Person.await(() -> text(wallet, R.id.tv_money).equals("10.00"));
        tap(wallet, R.id.btn_withdraw);
        withdraw = next(WithdrawActivity.class);
        // No wait here: the balance must already be on the withdraw screen once setup returns.
        assertEquals("10.00", text(withdraw, R.id.balance));
        Person.await(() -> text(withdraw, R.id.tv_bind_status).equals("未绑定"));
    }

    /** Alipay's answer to the authorisation: the auth code the screen hands to the server. */
    private void alipayAuthorises() {
        // nanoTime makes every auth code different, so no two bindings in one run reuse a code.
        withdraw.bindAliPayUser("auth-" + System.nanoTime());
        Person.await(() -> text(withdraw, R.id.tv_bind_status).equals("解绑"));
        assertEquals("张三", text(withdraw, R.id.tv_ali_name));
    }

    /** Types the amount, taps apply and waits for the screen's dialog with the message. */
    private Dialog apply(String amount, String message) {
        ((EditText) withdraw.findViewById(R.id.withdraw_money)).setText(amount);
        tap(withdraw, R.id.apply);
        // shown is called twice; the second call returns the same dialog as long as it is still
        // showing.
        Person.await(() -> shown(message) != null);
        return shown(message);
    }

    /** The showing dialog with the message (the Alipay SDK's own loading dialog may come later, on its thread). */
    private static Dialog shown(String message) {
        // Dialogs are checked in the order they were shown. A dialog that has been closed is
        // skipped, and null, which the await in apply relies on, means none matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Person.shows(dialog.getWindow().getDecorView(), message)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void withdrawPartOfTheBalanceAfterAuthorisingAlipay() {
        // Without the Alipay app its SDK answers "not authorised": the account stays unbound.
        tap(withdraw, R.id.tv_bind_status);
        // The SDK's dialog has to appear and close. The 7000 ms that follow let its delayed
        // callbacks run before the status is checked.
        Person.idle(200);
        Person.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Person.idle(7000);
        assertEquals("未绑定", text(withdraw, R.id.tv_bind_status));

        alipayAuthorises();
        // 3 is taken from 10.00. Tapping cancel_tv closes the success dialog, and the withdraw
        // screen finishes.
        apply("3", "申请提现成功").findViewById(R.id.cancel_tv).performClick();
        assertTrue(withdraw.isFinishing());
        // Robolectric does not deliver activity results by itself, so the test hands the wallet a
        // cancelled result for the intent it started. The wallet is then expected to reload,
        // showing 10.00 − 3 = 7.00.
        shadowOf(wallet).receiveResult(shadowOf(wallet).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Person.await(() -> text(wallet, R.id.tv_money).equals("7.00"));
        tap(wallet, R.id.tv_money);
        WalletBalanceRecordActivity records = next(WalletBalanceRecordActivity.class);
        Person.await(() -> Person.shows(records, "提现到支付宝(审核中)"));
    }

    @Test
    public void amountOverTheBalanceOrUnderTheMinimumIsRefused() {
        alipayAuthorises();
        // 10.01 is one cent over the 10.00 balance. The dialog is closed so that shown() cannot
        // return it for the next amount.
        apply("10.01", "您输入的金额大于余额").findViewById(R.id.cancel_tv).performClick();
        // 0.2 is under the 0.3 minimum named in the message.
        apply("0.2", "当余额达到0.3元时可申请提现");
        // The backend was restarted before this test, so an empty table proves neither refusal
        // wrote a log.
        assertTrue(server.table("walletLogs").isEmpty());
    }
}
