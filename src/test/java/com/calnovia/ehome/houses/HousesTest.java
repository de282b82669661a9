/*
 * Drives the house screens end to end under Robolectric, against a stub backend shared by the
 * class. The test checks the backend's rows, not only what the screens show: houses() counts user
 * 9001's rows in the stub's cuvs table before and after each add or delete. The main test is one
 * ordered story in which each step uses the house or screen left by the step before. Screens, a
 * helper in this package, builds activities from recorded intents, clicks, and picks from dialogs.
 * Two smaller tests cover the image preview's page counter and the checked state of the
 * default-house list.
 */
package com.calnovia.ehome.houses;

import static com.calnovia.ehome.houses.Screens.click;
import static com.calnovia.ehome.houses.Screens.next;
import static com.calnovia.ehome.houses.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.adapter.DefaultHouseAdapter;
import com.calnovia.ehome.entity.CommunityBo;
import com.calnovia.ehome.entity.result.ImageItemBean;
import com.calnovia.ehome.stub.BackendServer;
import com.google.gson.Gson;
import com.ixvonia.activity.AddHouseNewActivity;
import com.ixvonia.activity.EditUserTypeActivity;
import com.ixvonia.activity.HouseDetailActivity;
import com.ixvonia.activity.ImagePreviewActivity;
import com.ixvonia.activity.MyHouseActivity;
import com.ixvonia.activity.UploadCertificationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My house: add a house through the village picker, see it listed, change its user type, call the property, delete it. */
@RunWith(RobolectricTestRunner.class)
public class HousesTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static long houses() {
        // Counts user 9001's house rows in the stub's table, so add and delete can be checked on
        // the server side.
        return server.table("cuvs").stream().filter(c -> "9001".equals(c.get("userId"))).count();
    }

    @Test
    public void addHouseThenChangeItsUserType() {
        ActivityController<MyHouseActivity> my = Screens.myHouses();
        long before = houses();
        assertTrue(shows(my.get().getWindow().getDecorView(), "江南花园"));

        AddHouseNewActivity add = next(my.get(), R.id.layout_right, AddHouseNewActivity.class);
        click(add.findViewById(R.id.item_village));
        // Picks one value at each of the picker's four levels, in order, ending with the room
        // number.
        Screens.pick(ShadowDialog.getLatestDialog(), "上海市", "浦东新区", "江南花园", "1202");
        assertTrue(Screens.text(add, R.id.tv_building).contains("1202"));
        click(add.findViewById(R.id.layout_user_type));
        Screens.pick(ShadowDialog.getLatestDialog(), "租客");
        click(add.findViewById(R.id.btn_submit));
        TestSupport.await(add::isFinishing);
        assertEquals(before + 1, houses());

        // Pausing and resuming the list screen makes it load the list again, so the new house
        // appears.
        my.pause().resume();
        TestSupport.await(() -> shows(my.get().getWindow().getDecorView(), "A栋1单元1202"));

        // the new house waits for review, so its user type can be changed
        HouseDetailActivity detail = Screens.openRow(my.get(), "A栋1单元1202", R.id.layout_content, HouseDetailActivity.class);
        assertEquals("租客", Screens.text(detail, R.id.tvUserType));
        EditUserTypeActivity edit = next(detail, R.id.editLayout, EditUserTypeActivity.class);
        click(edit.findViewById(R.id.cb_type_family));
        click(edit.findViewById(R.id.tv_submit));
        TestSupport.await(edit::isFinishing);
        // Keeps this row's map; the later check of its type reads the same object, so the test
        // expects the stub to update the row in place.
        Map<String, Object> cuv = server.table("cuvs").stream().filter(c -> "3005".equals(c.get("houseId"))).findFirst().get();
        assertEquals("1", cuv.get("type"));
        assertEquals("家人", Screens.text(detail, R.id.tvUserType));

        // a tenant uploads the lease first; the type changes when the upload screen reports back
        edit = next(detail, R.id.editLayout, EditUserTypeActivity.class);
        click(edit.findViewById(R.id.cb_type_tenant));
        click(edit.findViewById(R.id.tv_submit));
        // Confirms the dialog shown before the upload; the upload screen's intent is then taken
        // from the shadow and opened by hand.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        Intent upload = shadowOf(edit).getNextStartedActivity();
        UploadCertificationActivity cert = Screens.open(upload, UploadCertificationActivity.class);
        assertEquals("请上传租赁合同", Screens.text(cert, R.id.tv_certification_info));
        click(cert.findViewById(R.id.iv_certification));
        Screens.pickPhoto(cert, Screens.jpeg("lease.jpg"), false);
        click(Screens.find(cert.getWindow().getDecorView(), "提交"));
        TestSupport.await(cert::isFinishing);
        assertTrue(server.table("cuvs").stream().anyMatch(c -> c.containsKey("certImage")));
        // Robolectric does not return results between activities on its own, so the upload
        // screen's result is handed to the edit screen here.
        shadowOf(edit).receiveResult(upload, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        TestSupport.await(edit::isFinishing);
        assertEquals("2", cuv.get("type"));
        assertEquals("租客", Screens.text(detail, R.id.tvUserType));

        // call the property, then delete the house
        click(detail.findViewById(R.id.tvContactMobile));
        // Tapping the contact number starts a dial intent, not a call, and the test checks that
        // intent's action and number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-66000002", dial.getDataString());
        // Delete asks for confirmation first; after it, the house count is back to its value
        // before the add.
        click(detail.findViewById(R.id.rightButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        TestSupport.await(detail::isFinishing);
        assertEquals(before, houses());
    }

    @Test
    public void imagePreviewOpensAtIndexAndCountsPages() {
        ArrayList<ImageItemBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each image is built from JSON so its original-image URL points at the stub server.
            images.add(new Gson().fromJson("{\"originalImage\":\"" + server.baseUrl() + "/img/" + i + ".png\"}", ImageItemBean.class));
        }
        ImagePreviewActivity preview = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("ImageList", images).putExtra("Index", 1), ImagePreviewActivity.class);
        // The index extra counts from 0, so Index 1 shows as page 2 of 3.
        assertEquals("2 / 3", Screens.text(preview, R.id.tvIndex));
        ((ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3 / 3", Screens.text(preview, R.id.tvIndex));
    }

    /** The default house list: a tapped house stays the only one checked when its rows are bound again. */
    @Test
    public void tappedDefaultHouseStaysCheckedAfterARebind() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<CommunityBo> houses = new ArrayList<>();
        // Row 0 starts checked (flag 0) and the other two do not; tapping row 1 should move the
        // check to it alone.
        for (String flag : new String[]{"0", "1", "1"}) {
            CommunityBo house = new CommunityBo();
            house.flag = flag;
            houses.add(house);
        }
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new DefaultHouseAdapter(a, houses));
        a.setContentView(list);
        Screens.idle(100);
        click(list.getChildAt(1).findViewById(R.id.swipe_menu_layout));
        // Binds all rows again, so the check state must come from what was tapped, not from the
        // starting flags.
        list.getAdapter().notifyDataSetChanged();
        Screens.idle(100);
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.radio_button)).isChecked());
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radio_button)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(2).findViewById(R.id.radio_button)).isChecked());
    }
}
