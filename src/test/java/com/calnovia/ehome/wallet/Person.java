/*
 * Helpers that drive the Robolectric screens the way a user would, shared by the wallet tests.
 * idle moves the main looper's clock, await polls a condition through TestSupport.awaitFrames, and
 * tap waits on both the real clock and the looper clock before clicking. next builds the activity
 * an earlier screen started, and shows walks a view tree for visible text. openDoor ends paused on
 * the home screen with the open button already tapped, and it is the starting point of VipTest and
 * WalletTest. All helpers share the one main looper and the global ShadowChoreographer paused
 * flag.
 */
package com.calnovia.ehome.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.ixvonia.activity.StartOTDoorHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the wallet tests' user does: goes to the screen an activity started, reads texts, taps a door. */
final class Person {
    private Person() {
    }

    static void idle(long ms) {
        // In paused looper mode, idleFor advances the looper clock by ms and runs every task that
        // falls due, so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(BooleanSupplier done) {
        TestSupport.awaitFrames("answer", done);
    }

    static String text(Activity a, int id) {
        // The cast assumes id names a TextView in the current layout. Another view type throws
        // ClassCastException, and a missing id gives a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view, past the screens' fast-click guards (they read the wall clock). */
    static void tap(Activity a, int id) {
        try {
            // The real sleep moves the wall clock past the guard's window. idle(600) then moves
            // the looper clock as well, because the two clocks are separate. Every tap therefore
            // costs at least 600 ms of real time.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(600);
        a.findViewById(id).performClick();
    }

    /** The screen of the class given that the app starts (on a tap, or on the server's answer), brought up. */
    static <T extends Activity> T next(Class<T> cls) {
        // setup() takes the activity through create, start, resume and visible, using the intent
        // TestSupport.started gives for cls.
        return Robolectric.buildActivity(cls, TestSupport.started(cls)).setup().get();
    }

    /** True when a TextView under root shows the text. */
    static boolean shows(View root, String text) {
        // Matching is by substring, so "+0.50" also matches a longer line that contains it. A
        // hidden match returns false here, and the parent loop then goes on to its later children.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity a, String text) {
        // Only the activity's own window is searched. Dialogs have windows of their own, which is
        // why WithdrawTest searches each dialog's decor view instead.
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The home screen with its doors loaded, its first door (the one named) selected and its open button tapped. */
    static StartOTDoorHomeActivity openDoor(String door) {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the open button blinks endlessly
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<StartOTDoorHomeActivity> home = Robolectric.buildActivity(StartOTDoorHomeActivity.class).setup();
        // Runs one frame's worth of the clock after setup, before focus is given.
        idle(16);
        // setup() does not give the window focus, so it is sent explicitly before waiting for the
        // doors.
        home.windowFocusChanged(true);
        // Passes only once the door list has loaded and the first door is the one named. A
        // different first door keeps this waiting until awaitFrames gives up.
        await(() -> door.equals(text(home.get(), R.id.door_name_tv)));
        idle(1000);
        tap(home.get(), R.id.flick_lay);
        // The home activity stays resumed, so callers can tap its open button again; VipTest does
        // this after paying.
        return home.get();
    }
}
