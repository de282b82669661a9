/*
 * Runs Robolectric tests of what screens get from BaseActivity, against a stub backend that is
 * started once for the class and stopped after it. Robolectric only records the activities a
 * screen starts, so the helpers read those intents from the shadow and build the next screen from
 * them by hand. tap empties the queue of started intents before clicking, so started and next see
 * only what that click produced. The login test chains these helpers through the login screens
 * before it makes the server refuse the token.
 */
package com.calnovia.ehome.activity;

import static com.calnovia.ehome.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.UpdateDialog;
import com.ixvonia.activity.AutoLoginActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.MineActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What every screen gets from BaseActivity: the version check, and the way back to login. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Shared by all tests in the class.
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

    @Before
    public void start() {
        TestSupport.acceptPrivacy();
    }

    @Test
    public void versionCheckOffersTheUpdate() {
        Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        // The stub server answers the version check, so the test waits for the dialog instead of
        // asserting at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
    }

    /** After a login through the login screens (which stay below home), a refused token opens the login again. */
    @Test
    public void refusedTokenSendsTheAppToLogin() {
        LoginAndRegisterActivity start = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // The login button can only be tapped once it is enabled, so the test waits for that
        // first.
        await(() -> start.findViewById(R.id.btn_login).isEnabled());
        Activity login = next(start, R.id.btn_login);
        ((EditText) login.findViewById(R.id.editUserMobile)).setText("13800000000");
        tap(login, R.id.check_icon);
        Activity pwd = next(login, R.id.btn_next);
        ((EditText) pwd.findViewById(R.id.edit_password)).setText("123456");
        tap(pwd, R.id.btn_login);
        // Takes the home screen's intent without opening it.
        started(pwd); // home
        AppPrefs.setTokenId("unknown"); // the server answers 301
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // MineActivity's request is refused, so the test waits for it to start AutoLoginActivity.
        await(() -> {
            Intent next = shadowOf(mine).getNextStartedActivity();
            return next != null && AutoLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", AppPrefs.getTokenId());
    }

    @Test
    public void testScreenShowsItsLine() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(((TextView) test.findViewById(R.id.text_view)).getText().toString().startsWith("测试用户: "));
    }

    /** A tap after BaseActivity.isFastClick's 600 ms (on the real clock); screens started before it are dropped. */
    private static void tap(Activity a, int id) {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // dropped
        }
        try {
            // Waits 610 ms, just over the 600 ms guard, so the click is not dropped as a fast
            // repeat.
            Thread.sleep(610);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click guards reset
    }

    /** Taps the view and opens the screen that the tap (or the server's answer to it) starts. */
    private static Activity next(Activity from, int id) {
        tap(from, id);
        Intent intent = started(from);
        try {
            // The activity is built with the recorded intent, so it gets the extras the tapping
            // screen put in.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started(Activity from) {
        // peek leaves the intent in the queue while the test waits; the get on the next line
        // removes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
