/*
 * Drives the home screen for the door tests. login resets state for a test; start builds the
 * activity and waits for the door name to appear. pick and tapOpen then act on that activity, and
 * settle drains the app's HTTP pool before a test ends. Time only moves through idle, which
 * advances the main looper's clock, or through await, which polls frame by frame. login must run
 * first: until it pauses the Choreographer, idling with the screen's animations running would not
 * return.
 */
package com.calnovia.ehome.doors;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.ixvonia.activity.StartOTDoorHomeActivity;

import com.calnovia.ehome.offLine.OpenCountEntity;
import com.calnovia.ehome.offLine.OpenLogEntity;
import com.calnovia.ehome.offLine.OpenRecordManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The door tests' user: signs in as the sample user, starts the home screen, picks a door and taps it. */
final class Home {
    private Home() {
    }

    /**
     * Signs in. The home screen runs endless view animations (the blinking open button), so frames are drawn
     * only as the clock moves (see {@link #await}); otherwise idling the looper would never end.
     */
    static void login() {
        TestSupport.login();
        ShadowChoreographer.setPaused(true);
        // the app keeps its open history database (xUtils, a static singleton) across tests: start without history
        try {
            // getInstance is called for its effect before the static database field is read
            // through reflection. Its result is unused.
            OpenRecordManager.getInstance();
            Field field = OpenRecordManager.class.getDeclaredField("database");
            field.setAccessible(true);
            DbManager database = (DbManager) field.get(null);
            // Removes every row of both entity tables.
            database.delete(OpenCountEntity.class);
            database.delete(OpenLogEntity.class);
        } catch (ReflectiveOperationException | DbException e) {
            // Reflection and database failures become test failures.
            throw new AssertionError(e);
        }
        // Grants both the location permissions and the newer Bluetooth scan and connect
        // permissions up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The home screen with its doors loaded (the first one selected). */
    static ActivityController<StartOTDoorHomeActivity> start() {
        ActivityController<StartOTDoorHomeActivity> home = Robolectric.buildActivity(StartOTDoorHomeActivity.class).setup();
        // 16 ms of clock, about one frame, lets the first posted work run before the window gains
        // focus.
        idle(16);
        home.windowFocusChanged(true);
        // The door name becomes non-empty once the door list has been applied to the screen.
        await(() -> text(home.get(), R.id.door_name_tv).length() > 0);
        idle(1000); // the gallery settles
        return home;
    }

    /** Taps the door card right of the selected one in the gallery until the named door is selected. */
    static void pick(StartOTDoorHomeActivity home, String name) {
        // The gallery is the first child of the door_view_main container.
        ViewGroup gallery = (ViewGroup) ((ViewGroup) home.findViewById(R.id.door_view_main)).getChildAt(0);
        StringBuilder seen = new StringBuilder();
        // Stops after at most 10 taps. Each tap moves the selection one card to the right, so a
        // door further away is reported as not found.
        for (int i = 0; i < 10 && !name.equals(text(home, R.id.door_name_tv)); i++) {
            View middle = null;
            for (int c = 0; c < gallery.getChildCount(); c++) {
                View child = gallery.getChildAt(c);
                // left + right − width is twice the offset of the card's centre from the gallery's
                // centre, so the smallest absolute value picks the middle card. With width 1000, a
                // card spanning 400..600 scores 0 and one spanning 700..900 scores 600.
                if (middle == null || Math.abs(child.getLeft() + child.getRight() - gallery.getWidth())
                        < Math.abs(middle.getLeft() + middle.getRight() - gallery.getWidth())) {
                    middle = child;
                }
            }
            View next = null;
            for (int c = 0; c < gallery.getChildCount(); c++) {
                // Card tags are read as Integers; next is the card whose tag is one more than the
                // middle card's.
                if (Integer.valueOf((Integer) middle.getTag() + 1).equals(gallery.getChildAt(c).getTag())) {
                    next = gallery.getChildAt(c);
                }
            }
            next.performClick();
            // 1.5 s of clock lets the gallery finish scrolling to the tapped card before its name
            // is read.
            idle(1500);
            // The names seen after each tap go into the failure message.
            seen.append(text(home, R.id.door_name_tv)).append(' ');
        }
        if (!name.equals(text(home, R.id.door_name_tv))) {
            throw new AssertionError("door " + name + " not found, seen " + seen);
        }
    }

    /** Taps the open button and lets the open message through. */
    static void tapOpen(StartOTDoorHomeActivity home) {
        // Idling before the tap lets earlier posted work finish; the 200 ms after it runs the
        // click's posted work.
        idle(600);
        home.findViewById(R.id.flick_lay).performClick();
        idle(200);
    }

    /**
     * Waits until the app has no request in flight and has taken every answer. A home screen started from its cached
     * doors shows them before the server answers; a late answer would reach the next test, restart this screen's
     * endless animations there, and that test's first idle (its frames not yet paused) would never end.
     */
    static void settle() {
        ThreadPoolExecutor http;
        try {
            // xUtils keeps its HTTP pool in a private static field of HttpTask. Reflection reaches
            // it so its active count and queue can be watched.
            Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            field.setAccessible(true);
            http = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Kept in an array so the lambda can update it.
        int[] quietChecks = {0}; // quiet twice in a row, a frame apart: an answer may start another request
        // The count rises only when no task is running, none is queued and the main looper has
        // nothing due. Any busy check resets it to 0, so the wait ends at the second quiet check
        // in a row.
        await(() -> (quietChecks[0] = http.getActiveCount() == 0 && http.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle() ? quietChecks[0] + 1 : 0) >= 2);
    }

    static void await(BooleanSupplier done) {
        // Delegates to TestSupport.awaitFrames under the label "answer".
        TestSupport.awaitFrames("answer", done);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms, running everything that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(android.app.Activity a, int id) {
        // The view with this id must be a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True when a TextView under root shows the text. */
    static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible, so a match inside a hidden part
        // gives false. Only the first match in depth-first order is checked.
        View view = find(root, text, false);
        return view != null && view.isShown();
    }

    /** The TextView under root whose text is (or, not exact, contains) text, or null. */
    static View find(View root, String text, boolean exact) {
        // Depth-first, checking each view before its children, so the first match in layout order
        // wins.
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
