/*
 * Helpers that drive the app's screens under Robolectric as a person would. signIn and myHouses
 * reach a loaded screen; tap, next, open and openRow follow a tap to the activity it starts and
 * build that activity from the same intent; pick, find and shows locate visible texts in a view
 * tree. Every tap goes through click, which climbs to a clickable ancestor, waits out the
 * repeat-tap guard on both the looper clock and the wall clock, and then runs the looper. Started
 * activities are read off the tapping activity's shadow and consumed one at a time, so callers
 * must read them in order.
 */
package com.calnovia.ehome.houses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.ixvonia.activity.MineActivity;
import com.ixvonia.activity.MyHouseActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.durban.DurbanActivity;

import app.data.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** What the house, family and identity tests do as a person: sign in, open screens, find and tap texts. */
final class Screens {
    private Screens() {
    }

    /** Signs in and opens Mine, which loads the user's data. */
    static MineActivity signIn() {
        // login() must come first so that Mine finds a session when it is set up; the await then
        // blocks until UserManager holds the user that Mine's loading fetched.
        TestSupport.login();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.await(() -> UserManager.getCurrentUser() != null);
        return mine;
    }

    /** Signs in and opens My house from Mine, with its list loaded. */
    static ActivityController<MyHouseActivity> myHouses() {
        // The intent is checked to target MyHouseActivity and then reused to build it, so its
        // extras reach the screen.
        Intent intent = tap(signIn(), R.id.tv_house);
        assertEquals(MyHouseActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyHouseActivity> my = Robolectric.buildActivity(MyHouseActivity.class, intent).setup();
        // The list counts as loaded once the swipe-refresh spinner stops; returning earlier could
        // hand callers an empty list.
        TestSupport.await(() -> !((SwipeRefreshLayout) my.get().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return my;
    }

    /** A small JPEG in the app's cache, as a picked or shot photo. */
    static File jpeg(String name) {
        // A second call with the same name overwrites the earlier file in the cache dir.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A blank 16 by 16 bitmap at JPEG quality 90 keeps the file tiny; an IOException
            // becomes an AssertionError, so the test fails where the photo is made.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return jpg;
    }

    /** Picks the photo in the open gallery (PictureSelector's answer); with crop, passes it through Durban too. */
    static void pickPhoto(Activity a, File jpg, boolean crop) {
        // Builds the one-item result the gallery would return, with only the real path set, and
        // hands it to the listener in the shared selector config, so the screen must already have
        // opened the picker.
        LocalMedia media = new LocalMedia();
        media.setRealPath(jpg.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        idle(100);
        if (crop) {
            ShadowActivity.IntentForResult r;
            // Skips other activities started for a result until the Durban crop screen; if none
            // was started, r becomes null and the test fails with an exception.
            do {
                r = shadowOf(a).getNextStartedActivityForResult();
            } while (!DurbanActivity.class.getName().equals(r.intent.getComponent().getClassName()));
            // The crop screen is built from the same intent, and whatever result code and intent
            // it set during setup are fed back to the requesting activity as its activity result.
            DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, r.intent).setup().get();
            shadowOf(a).receiveResult(r.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
            idle(100);
        }
    }

    /**
     * setText fires the field's text watchers but sends no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view (or the row holding it), a second after the last tap (the screens drop fast repeats). */
    static void click(View v) {
        // Climbs from a text inside a row to the first clickable ancestor, stopping at the top of
        // the tree if none is clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // A full second of looper time lets pending work settle, while the sleep below covers the
        // wall-clock part of the guard, which idleFor does not move.
        idle(1000);
        try {
            Thread.sleep(650); // isFastClick reads the wall clock
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // performClick returns false when no click listener is set, so a tap that reaches no
        // listener fails here.
        if (!v.performClick()) {
            throw new AssertionError("nothing answers a tap on " + v);
        }
        // Runs the work the click posted, such as a startActivity or a request callback.
        idle(100);
    }

    /** Taps a view of the activity and returns the activity it starts. */
    static Intent tap(Activity a, int id) {
        click(a.findViewById(id));
        // getNextStartedActivity removes the intent it returns, so a second call would see the
        // following start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent == null) {
            // The id's resource entry name makes the failure readable.
            throw new AssertionError("no screen started by " + a.getResources().getResourceEntryName(id));
        }
        return intent;
    }

    /** Taps a view and builds the screen it opens, of the given class. */
    static <T extends Activity> T next(Activity a, int id, Class<T> cls) {
        return open(tap(a, id), cls);
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Checking the class before building makes a wrong screen fail here rather than during
        // setup; the built screen is then given window focus.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** In the row showing rowText, taps the child view childId, and builds the screen it opens. */
    static <T extends Activity> T openRow(Activity a, String rowText, int childId, Class<T> cls) {
        // Finds the text first, then climbs until a parent contains childId, so childId may repeat
        // across rows; the first row showing rowText wins, and a missing rowText makes find return
        // null and this fail.
        View row = find(a.getWindow().getDecorView(), rowText);
        while (row.findViewById(childId) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(childId));
        return open(shadowOf(a).getNextStartedActivity(), cls);
    }

    /** Taps the texts one after another in a dialog (or screen), each once it has loaded. */
    static void pick(Dialog d, String... texts) {
        for (String t : texts) {
            // Each text is awaited separately because a choice in a dialog may load the next set
            // of options.
            TestSupport.await(() -> find(d.getWindow().getDecorView(), t) != null);
            click(find(d.getWindow().getDecorView(), t));
        }
    }

    /** The shown TextView under root whose text equals t (or, failing that, contains it), or null. */
    static TextView find(View root, String t) {
        // Exact matches anywhere win over partial ones. Example: with "102" before "10" in the
        // tree, find(root, "10") returns "10", since the exact pass finds it; only if no exact
        // match exists does the contains pass return "102".
        TextView exact = findText(root, t, true);
        return exact != null ? exact : findText(root, t, false);
    }

    private static TextView findText(View root, String t, boolean exact) {
        // A view that is not VISIBLE hides its whole subtree; ancestors above root are not
        // checked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String s = ((TextView) root).getText().toString();
            if (exact ? s.equals(t) : s.contains(t)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = findText(((ViewGroup) root).getChildAt(i), t, exact);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String t) {
        return find(root, t) != null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
