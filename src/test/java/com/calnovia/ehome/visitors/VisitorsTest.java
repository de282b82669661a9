/*
 * Drives the visitor-code screens of the app end to end under Robolectric, against a stub backend
 * that is started once per class and replaced after each test at the same port. Each test reaches
 * the codes list through codes(), which walks from home through Mine with frame drawing paused.
 * From there the tests move between screens with next() and click() and wait on conditions with
 * await(). What the app sent is read back from the backend's visitorCodes table. codesScreen
 * carries the current list screen from codes() to the @After step, which takes it off EventBus
 * before the next test builds its own.
 */
package com.calnovia.ehome.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.activity.AddVisitorCodeActivity;
import com.calnovia.ehome.activity.VisitorCodeListActivity;
import com.calnovia.ehome.activity.VisitorDetailActivity;
import com.calnovia.ehome.activity.VisitorListActivity;
import com.calnovia.ehome.lib.wheelview.OnWheelScrollListener;
import com.calnovia.ehome.lib.wheelview.WheelView;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.DateUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixvonia.activity.MineActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.durban.DurbanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Visitor invitation codes: invite from Mine, the list and its share sheet, a code's detail, the visitors list. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    private static BackendServer server;
    /** The codes screen of the running test: EventBus outlives a test, and an earlier screen would answer its events. */
    private static VisitorCodeListActivity codesScreen;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void login() {
        // Runs before each test, after the backend from startBackend or from the previous
        // freshBackend is up.
        TestSupport.login();
    }

    /** Each test starts from the seed: a fresh backend at the same address (the app read it at its start). */
    @After
    public void freshBackend() {
        // Done before the backend stops, so the finished screen no longer receives events while
        // the next test runs.
        EventBus.getDefault().unregister(codesScreen);
        // codes() pauses frames; unpausing here keeps that pause from carrying into the next test.
        ShadowChoreographer.setPaused(false);
        // The port is read before stop so the new server takes the same address.
        int port = server.port();
        server.stop();
        server = BackendServer.start(port);
    }

    @Test
    public void twoCodesInvitedFromMineAreListedWithTheirDetailAndVisitors() {
        // The list starts empty, so the first code becomes its only row and the newer code later
        // takes child 0.
        VisitorCodeListActivity codes = codes("东大门");
        RecyclerView list = codes.findViewById(R.id.recycleView);
        // a password for today
        AddVisitorCodeActivity add = next(codes, R.id.btn_empty, AddVisitorCodeActivity.class);
        fill(add, "王五", "13900000011", "密码开门");
        click(add.findViewById(R.id.btn_confirm));
        await(add::isFinishing);
        // The share sheet is the latest dialog only once it has been shown, so the wait checks its
        // type together with the new row.
        await(() -> list.getChildCount() == 1 && ShadowDialog.getLatestDialog() instanceof BottomSheetDialog); // the share sheet
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // a QR code for a week from the last day of this month
        add = next(codes, R.id.btAddVisitor, AddVisitorCodeActivity.class);
        fill(add, "赵六", "13900000012", "扫码开门");
        // rb_a_week makes the end date follow the start by six days, which is checked after the
        // picker closes.
        click(add.findViewById(R.id.rb_a_week));
        click(add.findViewById(R.id.tv_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView days = picker.findViewById(R.id.wheel_view3);
        // a flung wheel that is touched again holds still under the finger, and comes to rest when let go
        days.setCurrentItem(1);
        // Counts onScrollingFinished calls; it is an array so the anonymous listener can change
        // it.
        int[] rests = {0};
        days.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {}
            public void onScrollingFinished(WheelView wheel) { rests[0]++; }
        });
        // a drag up and back down that ends in a fling, then a touch that is held while frames pass, and let go
        int[][] touches = {{MotionEvent.ACTION_DOWN, 120}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 220}, {MotionEvent.ACTION_DOWN, 120}, {MotionEvent.ACTION_UP, 120}};
        // Event i is stamped t + 10·i ms, so the whole gesture spans 50 ms, with x fixed at 10 and
        // y taken from the table.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < touches.length; i++) {
            // Before the final release, 100 ms of frames pass with the finger down after the
            // fling; rests must still be 0, so the fling did not finish while held.
            if (i == 5) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                assertEquals(0, rests[0]);
            }
            days.onTouchEvent(MotionEvent.obtain(t + 10 * i, t + 10 * i, touches[i][0], 10, touches[i][1], 0));
        }
        // Only the final release ends scrolling: the fling from event 3 brought no rest on its
        // own, so the count is exactly 1.
        assertEquals(1, rests[0]);
        days.setCurrentItem(days.getViewAdapter().getItemsCount() - 1);
        click(picker.findViewById(R.id.tv_right_btn));
        // start is read back from the form, so the test holds for any month; a week counts its
        // first day, so end is start plus 6 days.
        String start = text(add, R.id.tv_date), end = DateUtils.addDays(DateUtils.parseDate(start), 6);
        assertEquals(end, text(add, R.id.tv_end_date));
        click(add.findViewById(R.id.btn_confirm));
        await(add::isFinishing);
        await(() -> list.getChildCount() == 2);
        // The assertions take rows in the order the codes were sent: index 0 is the password code,
        // index 1 the QR code.
        List<Map<String, Object>> sent = server.table("visitorCodes");
        // pwdType is 2 for the password and 4 for the QR code; the one-day password starts and
        // ends today.
        assertEquals("王五 2 " + DateUtils.getToday() + " " + DateUtils.getToday(), row(sent.get(0)));
        assertEquals("赵六 4 " + start + " " + end, row(sent.get(1)));
        // The list shows the newest code first, so child 0 is the QR code just added.
        assertEquals("有效时间：" + start + " 至 " + end, ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // the newest code's detail
        click(list.getChildAt(0));
        // The detail is started by the codes screen, so it is read from that activity's started
        // intents.
        VisitorDetailActivity detail = next(codes, VisitorDetailActivity.class);
        assertEquals("赵六 13900000012 " + start + " 至 " + end + " 翠苑一区1幢1单元",
                text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_mobile) + " " + text(detail, R.id.tv_date) + " " + text(detail, R.id.tv_address));
        // the visitors, one of whom is invited again
        VisitorListActivity visitors = next(codes, R.id.right_iv, VisitorListActivity.class);
        RecyclerView people = visitors.findViewById(R.id.recycleView);
        // One row per visitor invited above; the earlier visitor, 王五, is the second row.
        await(() -> people.getChildCount() == 2);
        assertEquals("王五", ((TextView) people.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        click(people.getChildAt(1).findViewById(R.id.tv_confirm));
        add = next(visitors, AddVisitorCodeActivity.class);
        assertEquals("王五 13900000011", text(add, R.id.edit_name) + " " + text(add, R.id.edit_mobile));
        assertFalse(add.findViewById(R.id.edit_mobile).isFocusable());
    }

    @Test
    public void theFormRefusesAMissingOrBadNameOrMobileNoOpenWayAndAnEarlierDay() {
        // Only the form is opened here; nothing is filled in yet.
        AddVisitorCodeActivity add = next(codes("东大门"), R.id.btn_empty, AddVisitorCodeActivity.class);
        await(() -> add.findViewById(R.id.layout_add_face).getVisibility() == View.GONE); // 翠苑一区: no face
        // Each case corrects one more field than the case before, so its toast names the first
        // rule still broken: an empty name, a Latin name, an empty mobile, ten digits, then no
        // open way.
        String[][] cases = {{"", "13900000011", "请输入访客姓名"}, {"Tom", "13900000011", "请输入正确的访客姓名"},
                {"王五", "", "请输入访客手机号"}, {"王五", "1390000001", "请输入正确的手机号"}, {"王五", "13900000011", "请选择开门方式"}};
        for (String[] c : cases) {
            ((EditText) add.findViewById(R.id.edit_name)).setText(c[0]);
            ((EditText) add.findViewById(R.id.edit_mobile)).setText(c[1]);
            click(add.findViewById(R.id.btn_confirm));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The first items of the two wheels are taken here as a day before today, which does not
        // hold on a date ending in -01-01, so the check is skipped then.
        if (!DateUtils.getToday().endsWith("-01-01")) {
            click(add.findViewById(R.id.tv_date));
            Dialog picker = ShadowDialog.getLatestDialog();
            ((WheelView) picker.findViewById(R.id.wheel_view2)).setCurrentItem(0);
            ((WheelView) picker.findViewById(R.id.wheel_view3)).setCurrentItem(0);
            click(picker.findViewById(R.id.tv_right_btn));
            assertEquals("拜访日期不能早于当前日期", ShadowToast.getTextOfLatestToast());
            // A refused day leaves the form on today.
            assertEquals(DateUtils.getToday(), text(add, R.id.tv_date));
        }
        // None of the refused submits reached the backend.
        assertTrue(server.table("visitorCodes").isEmpty());
    }

    @Test
    public void aFaceCodeNeedsThePhotoWhichIsSentWithIt() throws Exception {
        // Switches the user's current house on the backend before the home screen loads, so the
        // app starts with 江南花园 and its first door 南大门.
        TestSupport.post(server, "/userClient/cuserV2/setUserVillageV2", "villageId=1002", AppPrefs.getTokenId()); // the house in 江南花园 is current
        VisitorCodeListActivity codes = codes("南大门");
        AddVisitorCodeActivity add = next(codes, R.id.btn_empty, AddVisitorCodeActivity.class);
        // Here the village sets the open way instead of the user choosing it, so fill() is not
        // used.
        await(() -> text(add, R.id.tv_open_way).equals("人脸开门")); // 江南花园 lets visitors in by face
        ((EditText) add.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) add.findViewById(R.id.edit_mobile)).setText("13900000011");
        click(add.findViewById(R.id.btn_confirm));
        // Submitting without a face is refused before anything is sent.
        await(() -> "抱歉，请上传人脸后再提交。".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // PictureSelector drops taps 0.6 s apart on this clock
        click(add.findViewById(R.id.iv_add_face));
        // A real 16x16 JPEG in the cache dir gives the crop screen and the upload a readable file.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(jpg.getPath());
        // Calls the selector's result listener directly with the one picked file; the form then
        // starts the crop screen for a result.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        // The crop screen runs with the form's own intent, and its result code and intent are
        // passed back to the form as on a normal return.
        DurbanActivity durban = Robolectric.buildActivity(DurbanActivity.class, crop.intent).setup().get();
        shadowOf(add).receiveResult(crop.intent, shadowOf(durban).getResultCode(), shadowOf(durban).getResultIntent());
        click(add.findViewById(R.id.btn_confirm));
        await(add::isFinishing);
        // The code carries a URL on this backend, not the local path, so the photo was uploaded
        // before the code was sent.
        String face = (String) server.table("visitorCodes").get(0).get("faceImage");
        assertTrue(face, face.startsWith(server.baseUrl()));
        RecyclerView list = codes.findViewById(R.id.recycleView);
        await(() -> list.getChildCount() == 1);
        assertEquals("人脸开门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_des)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_face).getVisibility());
    }

    /**
     * Home, Mine, then the visitor codes, none yet (the home screen stores the names of the current house, which the
     * form sends). The home screen animates without end, so frames are drawn only as the clock moves (see await).
     */
    private static VisitorCodeListActivity codes(String firstDoor) {
        // Paused before any screen is built; freshBackend unpauses it after the test.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        StartOTDoorHomeActivity home = Robolectric.buildActivity(StartOTDoorHomeActivity.class).setup().get();
        // The first door's name shows which house the home screen loaded; the tests pass 东大门 or
        // 南大门.
        await(() -> text(home, R.id.door_name_tv).equals(firstDoor));
        MineActivity mine = next(home, R.id.iv_mine, MineActivity.class);
        // 张三 is the logged-in user's name as Mine shows it once loaded.
        await(() -> text(mine, R.id.tv_name).equals("张三"));
        VisitorCodeListActivity codes = next(mine, R.id.tv_visitor, VisitorCodeListActivity.class);
        // Stored at once, so freshBackend can unregister it even if a later wait fails.
        codesScreen = codes;
        // The empty view being shown proves the list answered with no codes.
        await(() -> codes.findViewById(R.id.no_data_lay).getVisibility() == View.VISIBLE);
        return codes;
    }

    private static void await(BooleanSupplier done) {
        // All waits in this class go through TestSupport.awaitFrames, labelled "answer".
        TestSupport.awaitFrames("answer", done);
    }

    /** Types the visitor and picks the open way (offered once the village's visitor permission has come). */
    private static void fill(Activity add, String name, String mobile, String openWay) {
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.edit_mobile)).setText(mobile);
        // The face layout being hidden is taken as the sign that the village's permission has
        // come.
        await(() -> add.findViewById(R.id.layout_add_face).getVisibility() == View.GONE);
        click(add.findViewById(R.id.tv_open_way));
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Rows are built from the adapter with no recycled view, so rows off screen are searched
        // too; every row holding openWay is clicked, not only the first.
        for (int i = 0; i < ways.getCount(); i++) {
            View item = ways.getAdapter().getView(i, null, ways);
            if (find(item, openWay)) {
                ways.performItemClick(item, i, i);
            }
        }
        // Fails if no row held openWay.
        assertEquals(openWay, text(add, R.id.tv_open_way));
    }

    private static String row(Map<String, Object> code) {
        // Joins name, pwdType, startTime and endTime with spaces; a missing key prints as null.
        return code.get("name") + " " + code.get("pwdType") + " " + code.get("startTime") + " " + code.get("endTime");
    }

    /**
     * Depth-first: returns true at the first TextView whose whole text equals text.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (find(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap 0.6 s after the last one (BaseActivity.isFastClick runs on the real clock), then a frame. */
    private static void click(View v) {
        try {
            // 610 ms of real time, just over the 0.6 s gap, so no tap is dropped; every click
            // costs this much.
            Thread.sleep(610);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of tapping early.
            throw new AssertionError(e);
        }
        v.performClick();
        // One 16 ms frame on the main looper lets the work the click posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static <T extends Activity> T next(Activity from, int id, Class<T> cls) {
        // Drains starts left from earlier steps, so the next start popped comes from this click.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts are dropped
        }
        click(from.findViewById(id));
        return next(from, cls);
    }

    /** Opens the screen the activity started. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek waits without popping; the get below pops the start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the first started activity is checked; a different class fails the test.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() brings the new screen up to resumed and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
