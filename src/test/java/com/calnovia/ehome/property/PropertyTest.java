/*
 * Drives the property service screens (repairs, bills, cars and complaint feedback) in Robolectric
 * against a backend server that all tests in the class share, with a login before each test. As in
 * a person's use, click() taps a view after clearing started intents, and next() builds the
 * activity the tap started from its intent, without waiting. A step that starts a screen only
 * after a server answer therefore needs an await or an idle first. Each test checks both the
 * screen text and the backend rows it changed, read with server.table and last(). Dialog buttons
 * are found through inDialog, newest showing dialog first.
 */
package com.calnovia.ehome.property;

import static com.calnovia.ehome.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.zpropertyservices.activity.PSRecodeActivity;
import com.calnovia.ehome.zpropertyservices.activity.PSRepairActivity;
import com.calnovia.ehome.zpropertyservices.activity.PSThingsActivity;
import com.calnovia.ehome.zpropertyservices.activity.PropertyPayActivity;
import com.calnovia.ehome.zpropertyservices.fragment.PSPayFragment;
import com.calnovia.ehome.zpropertyservices.fragment.PSRepairFragment;
import com.google.gson.Gson;
import com.ixvonia.activity.MineActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Property services (repairs, bills, cars, feedback) driven through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
    /**
     * Static, so await lambdas and rows() can reach it; assigned before any test runs.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Each test starts signed in.
        TestSupport.login();
    }

    /** Mine (it loads the user and the current house) -> 我的服务. */
    private static Activity service() throws InterruptedException {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // A stored village id shows Mine has finished loading the current house; only then is the
        // service entry tapped.
        await(() -> !AppPrefs.getClientUserVillageId().isEmpty());
        click(mine.findViewById(R.id.tv_service));
        return next(mine);
    }

    /** Starts the activity the screen just started (its intent), as Android would. */
    private static Activity next(Activity from) {
        // No wait here: the tap must already have started an activity, or the intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View v) throws InterruptedException {
        // Real-time sleep, because the guards compare clock time.
        Thread.sleep(650); // past the screens' fast-click guards
        // One virtual second of idling lets delayed work from the previous step finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After clearing, next() reads only what this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // performClick is true only when a click listener ran, so tapping a view without one fails
        // here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static List<Map<String, Object>> rows(String table) {
        return server.table(table);
    }

    /** The newest row of a backend table. */
    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = rows(table);
        // Rows are in insertion order, so the last element is the newest; an empty table throws.
        return rows.get(rows.size() - 1);
    }

    /** The view with this id in the newest showing dialog that has one (null while none). */
    private static View inDialog(int id) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and skips dismissed ones, so an older dialog with the
        // same id is not used.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The page (fragment view) of a records tab. */
    private static View page(FragmentActivity records, Class<?> tab) {
        // Returns the view of the first fragment of that class; it is null if the fragment has no
        // view yet.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Taps the photo strip's add tile and picks one JPEG in the gallery (PictureSelector's result). */
    private static void pickPhoto(Activity a, String name) throws Exception {
        // The add tile is the last child of the strip.
        ViewGroup strip = a.findViewById(R.id.recycler_view_04ab);
        await(() -> strip.getChildCount() > 0);
        click(strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.image_item_));
        // An 8×8 JPEG at quality 90 in the cache directory is the picked file.
        File jpg = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(jpg.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the selector's result listener directly, using the config set up when the add tile
        // was tapped, as a gallery pick would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    @Test
    public void personalRepairWithPhotoShowsInRecordsAndCancels() throws Exception {
        Activity service = service();
        click(service.findViewById(R.id.to_psrepair));
        Activity hub = next(service);
        click(hub.findViewById(R.id.personal_repair_row));
        Activity kinds = next(hub);
        ViewGroup grid = kinds.findViewById(R.id.recyclerView);
        await(() -> grid.getChildCount() > 0);
        // Taps the first repair category.
        click(grid.getChildAt(0).findViewById(R.id.ps_repair_tool_container));

        Activity detail = next(kinds);
        ViewGroup tags = detail.findViewById(R.id.tag_layout);
        assertEquals(3, tags.getChildCount()); // 电视机: 无法开机,没有图像,没有声音
        // Picks the second tag; the confirm screen later shows it as the type.
        click(tags.getChildAt(1));
        pickPhoto(detail, "first.jpg");
        pickPhoto(detail, "fault.jpg");
        RecyclerView strip = detail.findViewById(R.id.recycler_view_04ab);
        await(() -> strip.getAdapter().getItemCount() == 3); // two photos and the add tile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out
        // Deletes the first photo, leaving one photo and the add tile, so the count becomes 2.
        click(strip.getChildAt(0).findViewById(R.id.delete_image_item_));
        await(() -> strip.getAdapter().getItemCount() == 2);
        type(detail, R.id.content_edit, "电视没有图像");
        click(detail.findViewById(R.id.submit_button));

        Activity confirm = next(detail);
        assertEquals("没有图像", text(confirm, R.id.txv_type));
        click(confirm.findViewById(R.id.rl_time_picker));
        click(inDialog(R.id.confirm));
        click(confirm.findViewById(R.id.btn_submit));
        await(confirm::isFinishing);
        Map<String, Object> repair = last("repairs");
        // Personal repair is saved with style 2; the public form saves style 1.
        assertEquals("2", repair.get("style"));
        assertEquals("电视机", repair.get("category"));
        assertEquals(repair.get("imageUuid"), last("uploads").get("imageUuid"));
        // Exactly one upload carries the repair's image uuid, so the deleted photo was never sent.
        assertEquals(1, rows("uploads").stream().filter(u -> u.get("imageUuid").equals(repair.get("imageUuid"))).count());
        // Delivers the confirm screen's RESULT_OK to the detail screen by hand, and the detail
        // screen finishes on it.
        shadowOf(detail).receiveResult(confirm.getIntent(), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());

        FragmentActivity records = Robolectric.buildActivity(PSRecodeActivity.class).setup().get();
        click(records.findViewById(R.id.repair_tab));
        ViewGroup list = page(records, PSRepairFragment.class).findViewById(R.id.recycler_view_04ab);
        // Waits until the list holds more than one child, so the record rows have loaded.
        await(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        assertEquals("电视机", text(row, R.id.ps_repair_recode_time));
        assertEquals("正在等待维修...", text(row, R.id.ps_payment_recode_month));
        // Opening a record and confirming its dialog changes the repair's status to 2.
        click(row.findViewById(R.id.ps_repair_recode_content));
        click(inDialog(R.id.call));
        // repair is the row read earlier; this wait relies on that row showing the new status.
        await(() -> "2".equals(repair.get("status")));
        await(() -> "已过期".equals(text(list.getChildAt(0), R.id.ps_payment_recode_month)));
    }

    /** The repair hub calls the house's number only once the phone permission is granted. */
    @Test
    public void repairCallWaitsForThePhonePermission() throws Exception {
        // The house holds only a phone number and is passed in the "bo" extra.
        HouseDetailResult house = new Gson().fromJson("{\"mobile\":\"057188000000\"}", HouseDetailResult.class);
        Activity hub = Robolectric.buildActivity(PSRepairActivity.class, new Intent().putExtra("bo", house)).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.phone_row).getVisibility());
        click(hub.findViewById(R.id.phone_row));
        click(inDialog(R.id.call));
        // Without CALL_PHONE, confirming the call starts nothing.
        assertNull(shadowOf(hub).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(hub.findViewById(R.id.phone_row));
        click(inDialog(R.id.call));
        // Once the permission is granted, the same steps start an ACTION_CALL intent.
        assertEquals(Intent.ACTION_CALL, shadowOf(hub).getNextStartedActivity().getAction());
    }

    @Test
    public void publicRepairRefusesEmptyDescription() throws Exception {
        Activity service = service();
        click(service.findViewById(R.id.to_psrepair));
        Activity hub = next(service);
        click(hub.findViewById(R.id.public_repair_row));
        Activity form = next(hub);
        ViewGroup tags = form.findViewById(R.id.type_layout);
        await(() -> tags.getChildCount() > 0);
        click(tags.getChildAt(0));
        // A type is chosen but the description is empty, so submit only shows a toast.
        click(form.findViewById(R.id.submit_button));
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(form, R.id.content_edit, "1幢电梯不动了");
        click(form.findViewById(R.id.submit_button));
        await(form::isFinishing);
        Map<String, Object> repair = last("repairs");
        assertEquals("1", repair.get("style"));
        assertEquals("电梯", repair.get("type"));
        assertEquals("", repair.get("imageUuid")); // no photo
    }

    @Test
    public void billsPaidOnlyAfterTheOrderIsPaid() throws Exception {
        Activity service = service();
        click(service.findViewById(R.id.to_pspay_detail));
        Activity bills = next(service);
        // The total arrives after loading, so the test waits for it.
        await(() -> text(bills, R.id.totalTv).equals("¥220.0"));
        assertEquals("上月未缴:￥100.0", text(bills, R.id.unpaidLastMonthTv));
        click(bills.findViewById(R.id.payBtn));
        Activity pay = next(bills);
        assertEquals("220.0元", text(pay, R.id.money));
        // Alipay without its app: the order stays unpaid and the screen says so
        click(pay.findViewById(R.id.pay_button_04bf));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the result view stays hidden and the order is still unpaid
        // (status 0).
        assertEquals(View.GONE, pay.findViewById(R.id.result).getVisibility());
        Map<String, Object> order = last("orders");
        assertEquals("0", order.get("status"));

        // the payment notice: the bills are paid, the records list them and nothing is left to pay
        assertTrue(server.markOrderPaid((String) order.get("id")));
        FragmentActivity records = Robolectric.buildActivity(PSRecodeActivity.class).setup().get();
        ViewGroup list = page(records, PSPayFragment.class).findViewById(R.id.recycler_view_04ab);
        // Three children: two paid bills and the footer.
        await(() -> list.getChildCount() == 3); // two bills and the footer
        assertEquals("缴物业费", text(list.getChildAt(0), R.id.ps_payment_recode_date));
        assertEquals("已完成", text(list.getChildAt(0), R.id.ps_payment_recode_month));
        // an opened row's detail goes with its record when a row is reused for another
        click(list.getChildAt(0).findViewById(R.id.ps_payment_recode_layout));
        RecyclerView rv = (RecyclerView) list;
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(list.getChildAt(0)), 1);
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(list.getChildAt(1)), 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ps_repair_tool_container).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ps_repair_tool_container).getVisibility());
        Activity again = service();
        click(again.findViewById(R.id.to_pspay_detail));
        Activity none = next(again);
        // With both bills paid, the unpaid list shows its empty message.
        await(() -> text(none, R.id.no_data_tv).equals("本月没有未缴账单哦..."));
    }

    @Test
    public void addCarThenParkingBills() throws Exception {
        rows("cars").get(0).put("userId", "none"); // the user has no car yet
        // On this screen, personal_repair_row shows a dialog when the user has no car, and its
        // call button opens the add-car form.
        Activity hub = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        click(hub.findViewById(R.id.personal_repair_row));
        await(() -> inDialog(R.id.call) != null);
        click(inDialog(R.id.call));
        Activity add = next(hub);
        type(add, R.id.et_car_no, "浙b54321");
        click(add.findViewById(R.id.btn_submit));
        await(add::isFinishing);
        // The lower-case letter is stored in upper case.
        assertEquals("浙B54321", last("cars").get("carNo"));

        click(hub.findViewById(R.id.personal_repair_row));
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        // With a car now stored, the same row starts a screen with the int extra type 2.
        assertEquals(2, shadowOf(hub).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void complaintWithType() throws Exception {
        Activity things = Robolectric.buildActivity(PSThingsActivity.class).setup().get();
        click(things.findViewById(R.id.public_repair_row));
        Activity form = next(things);
        click(form.findViewById(R.id.btn_submit));
        // Submitting before a type is chosen only shows a toast.
        assertEquals("请先选择投诉类型", ShadowToast.getTextOfLatestToast());
        // Taps the type row on every poll until a dialog with a confirm button shows.
        await(() -> {
            form.findViewById(R.id.rl_type).performClick();
            return inDialog(R.id.confirm) != null;
        });
        click(inDialog(R.id.confirm));
        // The type picked by default in the dialog is read from the screen; the saved row must
        // carry the same value.
        String kind = text(form, R.id.txv_btype);
        type(form, R.id.edt_content, "楼道垃圾没人清理");
        click(form.findViewById(R.id.btn_submit));
        await(form::isFinishing);
        Map<String, Object> fb = last("propertyFbs");
        assertEquals("1", fb.get("type"));
        assertEquals(kind, fb.get("fbType"));
    }
}
