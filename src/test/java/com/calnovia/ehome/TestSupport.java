/*
 * Shared helpers for the Robolectric tests, which drive the app like a user against a local
 * BackendServer. startBackend publishes the server URL in ehome.baseUrl before the app starts, and
 * acceptPrivacy and login walk through the welcome and password screens. await and awaitFrames
 * pump the main looper until a condition holds, because network answers reach the app only through
 * posts to the main thread. started picks one screen's intent out of the application's start
 * queue, and post calls the server directly as a second client.
 */
package com.calnovia.ehome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.PwdLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test support: the backend stand-in on this machine, the start past the privacy dialog, and a wait for answers. */
public final class TestSupport {

    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private TestSupport() {
    }

    /**
     * Starts a backend stand-in with fresh state and points the app's base-URL setting at it. Call it from
     * {@code @BeforeClass}, so that App reads the setting when it starts for each test.
     */
    public static BackendServer startBackend() {
        // Port 0 lets the system pick a free port; the returned base URL carries the chosen port.
        BackendServer server = BackendServer.start(0);
        System.setProperty("ehome.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * On a phone that is online (Robolectric's default network is not connected), accepts the privacy dialog of a
     * fresh install as a person does: the SDKs start and the guide follows.
     */
    public static void acceptPrivacy() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi with subtype 0 and available set to true, so the app's online check
        // passes.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The privacy dialog shows only once the window has focus.
        welcome.windowFocusChanged(true);
        // right_btn accepts the dialog; StartTest checks that it leads on to the guide.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
    }

    /** Runs the main looper until the condition holds: xUtils answers on its own threads, then posts to the main one. */
    public static void await(BooleanSupplier done) {
        // The deadline is measured on the wall clock, not on Robolectric's paused clock, so it
        // allows 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            // idle runs the tasks due now without moving the scheduler clock.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like await, but moving the clock a frame at a time, so that layouts and animations run (the home screen's open
     * button blinks without end, so a plain idle would never be done).
     */
    public static void awaitFrames(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + " within 10 s");
            }
            // 16 ms is about one frame at 60 Hz; moving the clock also lets delayed tasks run,
            // which idle alone never reaches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the app to start a screen of the class given (on a tap, or on the server's answer); the app's starts
     * are in one queue, and earlier ones (login's home, a link) are passed over.
     */
    public static Intent started(Class<?> screen) {
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        Intent[] found = new Intent[1];
        awaitFrames(screen.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Non-matching intents, including ones with no component, are taken off the queue and
            // lost: with the queue Home, link, Screen and Screen wanted, the first two are
            // dropped.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()))) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // When the queue runs empty this stays null, so awaitFrames keeps polling until the
            // screen starts or time runs out.
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /**
     * Logs the seeded user (13800000000 / 123456) in through the password-login screen, as a person does (accepting
     * the privacy dialog first on a fresh install); returns once SessionManager has stored the token (AppPrefs
     * token_id), user id and mobile.
     */
    public static void login() {
        // Skipped once the flag is cleared, which accepting the dialog does.
        if (AppPrefs.isFirstEnterApp1()) {
            acceptPrivacy();
        }
        // The mobile number is passed as an extra; only the password is typed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwdLoginActivity.class).putExtra("mobile", "13800000000");
        PwdLoginActivity screen = Robolectric.buildActivity(PwdLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_password)).setText("123456");
        try {
            Thread.sleep(610); // past BaseActivity.isFastClick (600 ms on the real clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.btn_login).performClick();
        // Polls until a non-empty token is stored, so a refused login fails after 10 s.
        await(() -> !AppPrefs.getTokenId().isEmpty());
    }

    /** A request to the backend stand-in from elsewhere (another phone, or the face enrolment of issue 8). */
    public static String post(BackendServer server, String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The session token goes in the tokenId header, as the app sends it.
        c.setRequestProperty("tokenId", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body turns the request into a POST; it must be written before the response
        // is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an HTTP error status, so only a 2xx answer reaches
        // the check.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A plain text match, so the JSON must contain exactly "code":"200" with no spaces; a
        // numeric 200 fails.
        if (!body.contains("\"code\":\"200\"")) {
            throw new AssertionError(body);
        }
        return body;
    }
}
