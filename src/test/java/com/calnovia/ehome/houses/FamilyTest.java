/*
 * Adds a family member end to end. It signs in, opens the family list with isAddUser=1 and waits
 * for an existing member to show. Then it fills the add form: name, ID number, type from a picker,
 * the privacy agreement and a face photo. After saving, it checks the backend's homeUsers row. It
 * then opens the member's page and checks the name is read-only. Finally it deletes the member and
 * checks both the backend and the list.
 */
package com.calnovia.ehome.houses;

import static com.calnovia.ehome.houses.Screens.click;
import static com.calnovia.ehome.houses.Screens.shows;
import static com.calnovia.ehome.houses.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.AddFamilyNewActivity;
import com.ixvonia.activity.FamilyUserInfoActivity;
import com.ixvonia.activity.MyFamilyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** My family (no screen starts it; an owner opens it with isAddUser=1): add a member with a face photo, see them listed, delete them. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void addMemberWithFaceThenListed() {
        Screens.signIn();
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class).putExtra("isAddUser", "1")).setup().get();
        View list = family.findViewById(R.id.recyclerView);
        // The list loads from the server, so the test waits for a member it already has.
        TestSupport.await(() -> shows(list, "张三"));

        AddFamilyNewActivity add = Screens.next(family, R.id.layout_right, AddFamilyNewActivity.class);
        type(add, R.id.edit_user_name_021d, "李四");
        type(add, R.id.edit_user_id_021a, "330106199001011234");
        click(add.findViewById(R.id.show_user_type_picker));
        Screens.pick(ShadowDialog.getLatestDialog(), "家人");
        assertFalse(add.findViewById(R.id.btn_save_0141).isEnabled()); // no face photo yet
        // The privacy dialog's right button agrees.
        click(add.findViewById(R.id.show_privacy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        Screens.pickPhoto(add, Screens.jpeg("face.jpg"), true);
        // Save is enabled only once the face photo is set.
        assertTrue(add.findViewById(R.id.btn_save_0141).isEnabled());
        click(add.findViewById(R.id.btn_save_0141));
        // The add screen finishing marks the save's answer.
        TestSupport.await(add::isFinishing);

        // The new member is read as the first homeUsers row.
        Map<String, Object> member = server.table("homeUsers").get(0);
        assertEquals("李四", member.get("name"));
        // The type picked in the dialog is stored as "1".
        assertEquals("1", member.get("type"));
        assertTrue(member.get("faceImage").toString().contains("/files/"));
        TestSupport.await(() -> shows(list, "李四"));

        // the member's page: approved at once in this community, so only the face may change; delete them
        click(Screens.find(list, "李四"));
        // Clicking the row starts the info screen; it is built from that intent.
        FamilyUserInfoActivity info = Screens.open(shadowOf(family).getNextStartedActivity(), FamilyUserInfoActivity.class);
        // The status loads from the server, so the test waits for the normal-status text.
        TestSupport.await(() -> "正常".equals(Screens.text(info, R.id.tv_user_status)));
        // The name shows as the field's hint, and the field is disabled.
        assertEquals("李四", ((EditText) info.findViewById(R.id.edit_user_name)).getHint().toString());
        assertFalse(info.findViewById(R.id.edit_user_name).isEnabled());
        // layout_right asks to delete; the dialog's right button confirms.
        click(info.findViewById(R.id.layout_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        TestSupport.await(info::isFinishing);
        assertTrue(server.table("homeUsers").isEmpty());
        // The list drops the member after the delete.
        TestSupport.await(() -> !shows(list, "李四"));
    }
}
