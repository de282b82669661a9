package com.calnovia.ehome.activity;

import static com.calnovia.ehome.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.UpdateDialog;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.MineActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What every screen gets from BaseActivity: the version check, and the way back to login. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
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
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
    }

    @Test
    public void unknownTokenSendsTheAppToLogin() {
        AppPrefs.setTokenId("unknown");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginAndRegisterActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", AppPrefs.getTokenId());
    }
}
