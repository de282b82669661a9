/*
 * Checks the first launch of WelcomeActivity under Robolectric. The launch helper builds the
 * screen, gives it window focus and asserts that the AgreeInfoDialog is showing. Accepting through
 * right_btn must clear the first-enter flag and start GuideActivity, whose guide_start leads to
 * LoginAndRegisterActivity with login2Home true. Refusing through left_btn must finish the screen,
 * start nothing and leave the flag set.
 */
package com.calnovia.ehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.calnovia.ehome.activity.GuideActivity;
import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.widget.AgreeInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A fresh install: the privacy dialog first, then the guide, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ActivityController<WelcomeActivity> launch() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The dialog shows only after focus, so without this step the assertions below fail.
        welcome.windowFocusChanged(true);
        // The latest dialog shown anywhere in the process, not just by this screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeInfoDialog);
        assertTrue(dialog.isShowing());
        return welcome;
    }

    @Test
    public void freshInstallAcceptsPrivacyThenGuideLeadsToLogin() {
        ActivityController<WelcomeActivity> welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        // Read right after the click, so accepting must store the flag without waiting.
        assertFalse(AppPrefs.isFirstEnterApp1());
        // getNextStartedActivity takes the intent off the queue of started activities.
        Intent guide = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // Built from the captured intent, so the guide screen gets the extras the welcome screen
        // set.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.guide_start).performClick();
        Intent login = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login2Home", false));
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        ActivityController<WelcomeActivity> welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        assertTrue(welcome.get().isFinishing());
        // Null means the refusal started no screen at all.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        // The flag stays set, so the next launch asks again.
        assertTrue(AppPrefs.isFirstEnterApp1());
    }
}
