/*
 * Boots the app under Robolectric as a launcher would, with a local BackendServer whose URL is
 * published through the ehome.baseUrl system property, then reports what the first screen shows.
 * The package manager's launch intent decides which activity class is built. After setup and
 * window focus the main looper is drained, the visible texts of the decor view are printed
 * depth-first, and the screen plus any showing dialog are drawn into one bitmap saved as
 * target/start.png.
 */
package com.calnovia.ehome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.ehome.stub.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): boots App and the manifest's launcher activity under
 * Robolectric, with the backend stand-in on this machine, prints the first screen's activity and its visible
 * texts, and writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {
    /**
     * Shared by the class: started before the test and stopped after it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port comes from the ehome.port system property; when it is unset, 0 lets the system
        // pick a free port.
        server = BackendServer.start(Integer.getInteger("ehome.port", 0));
        // Set before the test builds any activity, so the app starts with this base URL.
        System.setProperty("ehome.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Window focus is given because the welcome screen shows its dialog only on focus, as
        // StartTest's launch also needs.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().windowFocusChanged(true).get();
        // Runs the work the screen posted during start-up before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        printTexts(screen);
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size when
        // layout has produced none.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window outside the activity's decor view, so it is printed and
        // drawn separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(window);
            // Centers the dialog: at w360dp-h760dp-xhdpi the bitmap is 720x1520, so a 600x400
            // dialog window is shifted by 60 and 560 px.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that only visible words are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
