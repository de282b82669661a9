/*
 * Deletes the logged-in account by going from Mine through settings, account settings and the
 * delete screen, and confirms the deletion with an SMS code. It then checks both sides: the
 * server's users row shows status "0", and the local token is empty. Navigation reuses MineTest's
 * click, next and await, so each tap's started screen is read in order.
 */
package com.calnovia.ehome.mine;

import static com.calnovia.ehome.mine.MineTest.await;
import static com.calnovia.ehome.mine.MineTest.MOBILE;
import static com.calnovia.ehome.mine.MineTest.click;
import static com.calnovia.ehome.mine.MineTest.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.AccountDeleteActivity;
import com.ixvonia.activity.AccountSettingActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.SettingActivity;
import com.ixvonia.activity.VerificationCodeActivity;
import com.ixvonia.widget.VerificationCodeInputView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Deleting the account (its own backend: the seeded user is gone afterwards). */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest {
    /**
     * Started and stopped with this class alone.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void accountIsDeletedWithTheSmsCode() {
        // The session is stored before Mine is opened.
        TestSupport.login();
        Activity setting = MineTest.fromMine(R.id.layout_right, SettingActivity.class);
        click(setting.findViewById(R.id.to_account_setting));
        Activity account = next(AccountSettingActivity.class);
        click(account.findViewById(R.id.to_account_delete));
        Activity delete = next(AccountDeleteActivity.class);
        click(delete.findViewById(R.id.to_verification_code_062e));
        // right_btn confirms the dialog the delete screen shows before the code screen opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        Activity code = next(VerificationCodeActivity.class);
        // The code sent to the seeded mobile is read from the server.
        await(() -> server.lastSmsCode(MOBILE) != null);

        VerificationCodeInputView input = code.findViewById(R.id.verification_code);
        ((EditText) ((ViewGroup) input).getChildAt(((ViewGroup) input).getChildCount() - 1)).setText(server.lastSmsCode(MOBILE));
        // Deletion shows on the server as status "0" in the first users row.
        await(() -> "0".equals(server.table("users").get(0).get("status")));
        // A completion dialog appears once the reply is handled; confirming it leads to
        // LoginAndRegisterActivity.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        click(done.findViewById(R.id.confirm_tv));
        TestSupport.started(LoginAndRegisterActivity.class);
        // The local session is cleared to an empty token.
        assertEquals("", AppPrefs.getTokenId());
    }
}
