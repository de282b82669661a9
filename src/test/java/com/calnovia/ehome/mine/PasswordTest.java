/*
 * Changes the password from Settings, first with a value the form refuses and then with a valid
 * one, and then logs in again with the new password. The class starts its own backend because the
 * stored password of the seeded user is changed. The test logs in itself instead of in a @Before
 * method. It uses MineTest's click, next and await to drive the screens.
 */
package com.calnovia.ehome.mine;

import static com.calnovia.ehome.mine.MineTest.await;
import static com.calnovia.ehome.mine.MineTest.MOBILE;
import static com.calnovia.ehome.mine.MineTest.click;
import static com.calnovia.ehome.mine.MineTest.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.activity.ChangePwdActivity;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.AccountSettingActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.PwdLoginActivity;
import com.ixvonia.activity.SettingActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password (its own backend: the seeded user's password changes). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The stored password value before any change; the backend's users row is compared against it.
     */
    private static final String OLD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Fills in the old password and puts the same new password in both new-password fields, then
     * submits.
     */
    private static void type(Activity a, String oldPwd, String newPwd) {
        ((EditText) a.findViewById(R.id.old_pwd_edit)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.confirm_pwd_edit)).setText(newPwd); // the new password (see ChangePwdActivity)
        ((EditText) a.findViewById(R.id.set_pwd_edit)).setText(newPwd);
        click(a.findViewById(R.id.pwd_submit_tv));
    }

    private String password() {
        // Reads the first users row again on every call, so each await sees the latest value.
        return (String) server.table("users").get(0).get("password");
    }

    @Test
    public void tooShortIsRefusedThenTheNewPasswordLogsIn() {
        TestSupport.login();
        Activity setting = MineTest.fromMine(R.id.layout_right, SettingActivity.class);
        click(setting.findViewById(R.id.to_account_setting));
        Activity account = next(AccountSettingActivity.class);
        click(account.findViewById(R.id.to_change_pwd));
        Activity screen = next(ChangePwdActivity.class);

        // ab12 has 4 characters, fewer than the 6 the toast asks for, so nothing is sent and the
        // stored value stays the same.
        type(screen, "123456", "ab12");
        assertEquals("新密码不满足'6-12位，由字母、数字、特殊字符任意2种及以上组成'要求", ShadowToast.getTextOfLatestToast());
        assertEquals(OLD_MD5, password());

        // abc123 has 6 characters that mix letters and digits, so it passes and is sent.
        type(screen, "123456", "abc123");
        await(() -> !OLD_MD5.equals(password()));
        // After the change the app starts the login screen and empties the token, which ends the
        // old session.
        TestSupport.started(LoginAndRegisterActivity.class);
        assertEquals("", AppPrefs.getTokenId());

        // The password login screen is built with the mobile extra, so only the password needs
        // typing.
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class,
                new Intent().putExtra("mobile", MOBILE)).setup().get();
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        click(login.findViewById(R.id.btn_login));
        // A non-empty token shows that the backend accepted the new password.
        await(() -> !AppPrefs.getTokenId().isEmpty());
        TestSupport.started(StartOTDoorHomeActivity.class);
    }
}
