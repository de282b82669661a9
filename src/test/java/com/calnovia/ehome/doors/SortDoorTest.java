/*
 * Signs in, opens the home screen and checks which door comes first, then opens the sort screen.
 * There it drags the first row down by 1.2 row heights with synthetic touch events and saves
 * through the confirm dialog. Starting the home screen again checks that a different door now
 * comes first. The backend runs for the whole class.
 */
package com.calnovia.ehome.doors;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.SortDoorActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reordering the doors: drag one below the next, save, and the home screen shows the new order when started again. */
@RunWith(RobolectricTestRunner.class)
public class SortDoorTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, and no meta state is set. The
        // event goes straight to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggedOrderIsSavedAndShownAfterARestart() {
        Home.login();
        StartOTDoorHomeActivity home = Home.start().get();
        assertEquals("东大门", Home.text(home, R.id.door_name_tv));
        home.findViewById(R.id.sort_iv).performClick();
        SortDoorActivity sort = Robolectric.buildActivity(SortDoorActivity.class, TestSupport.started(SortDoorActivity.class))
                .setup().get();
        Home.idle(500);
        RecyclerView list = sort.findViewById(R.id.door_recycler);
        View first = list.getChildAt(0);
        // The drag starts at the centre of the first row.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding for 1 s is longer than Android's default long-press timeout.
        Home.idle(1000); // long press: the row is picked up
        // Ten steps of 0.12 row heights, 32 ms apart, end 1.2 rows below the start. That is past
        // the second row's centre, which lies one row height down.
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 1.2f * i / 10);
            Home.idle(32);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.2f);
        Home.idle(1000);
        // layout_right saves; the dialog's button with that exact text confirms.
        sort.findViewById(R.id.layout_right).performClick();
        Home.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true).performClick();
        assertEquals(true, sort.isFinishing());

        // A newly built home screen reads back the saved order.
        StartOTDoorHomeActivity again = Home.start().get();
        assertEquals("1幢单元门", Home.text(again, R.id.door_name_tv));
    }
}
