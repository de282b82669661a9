/*
 * Changes the user's name through the real-name form reached from the user info page. It then
 * checks that both the backend's users row and the info page, which is still open, show the new
 * name. The class has its own backend because it edits the seeded house and user rows.
 */
package com.calnovia.ehome.mine;

import static com.calnovia.ehome.mine.MineTest.await;
import static com.calnovia.ehome.mine.MineTest.click;
import static com.calnovia.ehome.mine.MineTest.next;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.AuthIdentityInfoActivity;
import com.ixvonia.activity.FillInfoHomeActivity;
import com.ixvonia.activity.UserInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's name changes through the real-name form that the user info page leads to. */
@RunWith(RobolectricTestRunner.class)
public class UserNameTest {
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
    public void nameIsChangedOnTheRealNameForm() {
        server.table("cuvs").get(0).put("isAuthenticate", "0"); // the house is not confirmed yet: real name still open
        TestSupport.login();
        UserInfoActivity info = MineTest.fromMine(R.id.iv_user, UserInfoActivity.class);
        // The info page must have loaded the user before its fill-info entry is tapped.
        await(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("张三"));
        click(info.findViewById(R.id.tv_fill_info));
        Activity fill = next(FillInfoHomeActivity.class);
        click(fill.findViewById(R.id.layout_real));
        AuthIdentityInfoActivity form = next(AuthIdentityInfoActivity.class);
        ((EditText) form.findViewById(R.id.tv_auth_name)).setText("李四");
        ((EditText) form.findViewById(R.id.tv_identity_info)).setText("11010519491231002X");
        // Calls the form's submit handler directly, passing the commit button as its view, instead
        // of tapping the button.
        form.commitIdentityInfo(form.findViewById(R.id.btn_commit));
        await(() -> "李四".equals(server.table("users").get(0).get("name")));
        // The info page built earlier is not rebuilt, so this passes only if it refreshes itself.
        await(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("李四"));
    }
}
