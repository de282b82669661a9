package com.calnovia.ehome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.stub.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test support: the backend stand-in on this machine, the start past the privacy dialog, and a wait for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a backend stand-in with fresh state and points the app's base-URL setting at it. Call it from
     * {@code @BeforeClass}, so that App reads the setting when it starts for each test.
     */
    public static BackendServer startBackend() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("ehome.baseUrl", server.baseUrl());
        return server;
    }

    /** Accepts the privacy dialog of a fresh install, as a person does: the SDKs start and the guide follows. */
    public static void acceptPrivacy() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.windowFocusChanged(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
    }

    /** Runs the main looper until the condition holds: xUtils answers on its own threads, then posts to the main one. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
