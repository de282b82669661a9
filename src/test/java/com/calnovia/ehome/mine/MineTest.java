/*
 * Drives the Mine page and the screens it leads to, checking both the screens and the rows written
 * to the backend server that TestSupport starts once for the class. Every test logs in first. A
 * test taps with click and then opens the screen that tap launched with next or
 * TestSupport.started, always in that order. home and mine reach Mine through the home screen,
 * which caches the houses, while fromMine builds Mine directly. The helpers are static and
 * package-visible so that PasswordTest and UserNameTest can reuse them.
 */
package com.calnovia.ehome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.activity.FeedBackActivity;
import com.calnovia.ehome.activity.VisitorCodeListActivity;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.AboutUsActivity;
import com.ixvonia.activity.H5ContainerActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.MineActivity;
import com.ixvonia.activity.MyHouseActivity;
import com.ixvonia.activity.OpenLogNewActivity;
import com.ixvonia.activity.ServiceActivity;
import com.ixvonia.activity.SettingActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.ixvonia.activity.UserInfoActivity;
import com.ixvonia.activity.UserMsgNewActivity;
import com.ixvonia.activity.UserWalletActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The jobs behind the Mine page, driven through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The logged-in user's mobile number: the feedback form must show it prefilled, and
     * PasswordTest logs in again with it.
     */
    static final String MOBILE = "13800000000";
    /**
     * Started before the first test of the class and stopped after the last one, so all tests in
     * the class share it.
     */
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
    public void login() {
        TestSupport.login();
    }

    /**
     * Polls done frame by frame through TestSupport.awaitFrames; every wait for a backend reply in
     * these tests goes through this method.
     */
    static void await(BooleanSupplier done) {
        TestSupport.awaitFrames("answer", done);
    }

    /** A tap after the screens' double-tap guard (600 ms on the real clock) has passed. */
    static void click(View v) {
        try {
            // The sleep is real time because the guard reads the wall clock, not Robolectric's
            // looper clock; 650 ms leaves 50 ms over the 600 ms guard.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs one frame of pending main-thread work so the view is settled before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // performClick returns false when the view has no click listener, so an entry that is not
        // wired fails here.
        assertTrue(v.performClick());
        // Runs the work the tap posted, such as starting the next screen, before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Opens the screen of the given class that the app starts. */
    static <T extends Activity> T next(Class<T> cls) {
        // TestSupport.started supplies the intent the app launched for cls, so the screen is built
        // with the extras the app put in it.
        return Robolectric.buildActivity(cls, TestSupport.started(cls)).setup().get();
    }

    /** Mine, then one of its entries. */
    static <T extends Activity> T fromMine(int entry, Class<T> cls) {
        // Mine is built without going through the home screen.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Seeing the seeded user's name shows that Mine's user request has been answered; a tap
        // before that could hit a page that has not loaded yet.
        await(() -> ((TextView) mine.findViewById(R.id.tv_name)).getText().toString().equals("张三"));
        click(mine.findViewById(entry));
        return next(cls);
    }

    /**
     * The home screen with its doors loaded (it caches the houses that Mine reads). Its open button blinks
     * without end, so frames are drawn only as the clock moves; otherwise idling the looper would never end.
     */
    private static StartOTDoorHomeActivity home() {
        ShadowChoreographer.setPaused(true);
        // The four permissions are granted on the application before the screen is set up, so the
        // screen finds them granted from its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        StartOTDoorHomeActivity home = Robolectric.buildActivity(StartOTDoorHomeActivity.class).setup().get();
        // The first door's name appearing shows that the door list has arrived and been stored for
        // Mine.
        await(() -> ((TextView) home.findViewById(R.id.door_name_tv)).getText().toString().equals("东大门"));
        return home;
    }

    /**
     * Reaches Mine by the home screen's mine button, so Mine reads the houses that home() cached.
     */
    private static MineActivity mine(StartOTDoorHomeActivity home) {
        click(home.findViewById(R.id.iv_mine));
        MineActivity mine = next(MineActivity.class);
        await(() -> ((TextView) mine.findViewById(R.id.tv_name)).getText().toString().equals("张三"));
        return mine;
    }

    /**
     * Child indexes count only the rows that are laid out, so row 0 is the first visible row, not
     * adapter position 0.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachEntryOfMineOpensItsScreen() {
        MineActivity mine = mine(home());
        // Waiting for the VIP banner to be hidden also ensures the house data has come back before
        // any entry is tapped.
        await(() -> mine.findViewById(R.id.rl_vip_bg).getVisibility() == View.GONE); // 翠苑一区 charges no VIP
        // entries and screens are paired by index, so a new entry needs its screen at the same
        // position.
        int[] entries = {R.id.layout_right, R.id.iv_user, R.id.tv_service, R.id.tv_record, R.id.tv_visitor,
                R.id.tv_house, R.id.tv_wallet, R.id.tv_msg};
        Class<?>[] screens = {SettingActivity.class, UserInfoActivity.class, ServiceActivity.class,
                OpenLogNewActivity.class, VisitorCodeListActivity.class, MyHouseActivity.class,
                UserWalletActivity.class, UserMsgNewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine.findViewById(entries[i]));
            // Checks that the tap started this screen class. Mine stays open, so every entry is
            // tapped from the same page.
            TestSupport.started(screens[i].asSubclass(Activity.class));
        }
        click(mine.findViewById(R.id.tv_family));
        // The family entry opens the H5 container, and its url extra carries the session and house
        // parameters.
        String url = TestSupport.started(H5ContainerActivity.class).getStringExtra("url");
        // The token is read from AppPrefs when the assert runs, so it must equal the token the
        // login stored. 9001 and 1001 are the user and village ids the backend holds for this
        // login.
        assertTrue(url, url.contains("?tokenId=" + AppPrefs.getTokenId() + "&userId=9001&os=0&clientId="));
        assertTrue(url, url.endsWith("&canAddFamily=1&villageId=1001"));
    }

    @Test
    public void feedbackIsSent() {
        Activity setting = fromMine(R.id.layout_right, SettingActivity.class);
        click(setting.findViewById(R.id.to_feed_back_0611));
        Activity fb = next(FeedBackActivity.class);
        // The mobile field starts filled with the logged-in user's number.
        assertEquals(MOBILE, ((EditText) fb.findViewById(R.id.edit_mobile)).getText().toString());
        ((EditText) fb.findViewById(R.id.edt_content)).setText("门禁偶尔打不开");
        click(fb.findViewById(R.id.btn_submit));
        // The screen finishing marks the submit reply, so the table is read only after it.
        await(fb::isFinishing);
        // Reads row 0 of the feedbacks table; this class has no other test that writes feedback.
        Map<String, Object> sent = server.table("feedbacks").get(0);
        assertEquals("门禁偶尔打不开", sent.get("content"));
        assertEquals(MOBILE, sent.get("mobile"));
    }

    @Test
    public void aboutOpensTheConnectPage() {
        Activity setting = fromMine(R.id.layout_right, SettingActivity.class);
        click(setting.findViewById(R.id.to_about_us));
        Activity about = next(AboutUsActivity.class);
        click(about.findViewById(R.id.tv_connect));
        // Building WebActivity from the started intent is what checks that the connect tap opened
        // it.
        next(WebActivity.class);
    }

    @Test
    public void logoutLandsOnLogin() {
        Activity setting = fromMine(R.id.layout_right, SettingActivity.class);
        // Tapping this view logs out: the login screen starts and the stored token is emptied.
        click(setting.findViewById(R.id.success));
        TestSupport.started(LoginAndRegisterActivity.class);
        assertEquals("", AppPrefs.getTokenId());
    }

    @Test
    public void messagesAreListedAndATappedOneIsMarkedRead() {
        Activity msgs = fromMine(R.id.tv_msg, UserMsgNewActivity.class);
        RecyclerView list = msgs.findViewById(R.id.recycleView);
        // The backend holds one message for this user, so exactly one row is expected.
        await(() -> list.getChildCount() == 1);
        assertEquals("停水通知", text(list, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_red_point).getVisibility());
        click(list.getChildAt(0));
        // Both sides must change: the read flag must reach the backend row, and the list row must
        // be redrawn without its red dot.
        await(() -> "1".equals(server.table("messages").get(0).get("isRead"))
                && list.getChildAt(0).findViewById(R.id.iv_red_point).getVisibility() == View.INVISIBLE);
        next(WebActivity.class);
    }

    /** Yesterday's 15 offline opens of 1幢单元门 fill the first page; today's open heads it, the last one is on page 2. */
    @Test
    public void doorOpenedOnHomeIsListedInTheOpenRecords() throws Exception {
        // Builds a JSON array of 15 offline opens of door 4002. Entry i has id i and a msgId of
        // the current time in seconds minus 86400 minus i, so entry 1 is 86401 s old and entry 15
        // is 86415 s old, all older than today's open.
        StringBuilder offline = new StringBuilder("[");
        for (int i = 1; i <= 15; i++) {
            offline.append(i == 1 ? "" : ",").append(String.format("{\"id\":\"%d\",\"doorId\":\"4002\",\"msgId\":\"%d\",\"status\":\"0\"}",
                    i, System.currentTimeMillis() / 1000 - 86400 - i));
        }
        // Posts the offline opens with the logged-in token before the home screen loads, as if the
        // app had uploaded them.
        TestSupport.post(server, "/aapi/door/openLog", "doorIds=" + URLEncoder.encode(offline + "]", "UTF-8"), AppPrefs.getTokenId());
        StartOTDoorHomeActivity home = home();
        // Tapping the blinking open button opens the first door, which brings the log to 15 + 1 =
        // 16 entries.
        click(home.findViewById(R.id.flick_lay));
        await(() -> server.openLog().size() == 16);
        MineActivity mine = mine(home);
        click(mine.findViewById(R.id.tv_record));
        RecyclerView list = next(OpenLogNewActivity.class).findViewById(R.id.recycleView);
        // The first page holds 15 of the 16 opens, newest first, so today's open is row 0.
        await(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 0);
        assertEquals("东大门", text(list, 0, R.id.tv_door_name));
        assertEquals("开门成功", text(list, 0, R.id.tv_status));
        // Scrolling to the last loaded row, position 14, makes the list fetch page 2, which brings
        // the 16th open.
        list.smoothScrollToPosition(14);
        TestSupport.awaitFrames("page 2", () -> list.getAdapter().getItemCount() == 16);
        // Position 15 is the last of the 16 opens, the oldest offline entry (i = 15), which
        // belongs to door 4002.
        list.smoothScrollToPosition(15);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 15);
        assertEquals("1幢单元门", text(list, list.getChildCount() - 1, R.id.tv_door_name));
    }
}
