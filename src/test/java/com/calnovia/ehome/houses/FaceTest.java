/*
 * Enrols a face twice against the backend. enrol goes from the setting screen through the
 * agreement dialog to the detect screen. It feeds that screen three blank preview frames, commits
 * on the show screen and waits for the answer dialog. The test first registers a front camera. It
 * then checks the first answer and that the users row got an uploaded file path. Finally it checks
 * that the second answer differs and that the stored face is unchanged.
 */
package com.calnovia.ehome.houses;

import static com.calnovia.ehome.houses.Screens.click;
import static com.calnovia.ehome.houses.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;

import com.baidu.aip.fl.FaceSettingActivity;
import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.FaceDetectExpActivity;
import com.ixvonia.activity.FaceShowActivity;

import app.data.user.UserManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** Face enrolment: agree, the front camera's frames become the face image, upload it; a second upload answers 511. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** From the face setting screen to the upload's answer dialog. */
    private static Dialog enrol() {
        // Passes the signed-in user as the commBo extra.
        FaceSettingActivity setting = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FaceSettingActivity.class)
                .putExtra("commBo", UserManager.getCurrentUser()), FaceSettingActivity.class);
        click(setting.findViewById(R.id.tv_procotol));
        // Agrees in the dialog; the detect screen is built from the activity the setting screen
        // then starts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        FaceDetectExpActivity detect = Screens.open(shadowOf(setting).getNextStartedActivity(), FaceDetectExpActivity.class);
        for (int i = 0; i < 3; i++) {
            // 640 × 480 × 3 / 2 = 460800 bytes, the size of one 640×480 YUV 4:2:0 frame, all
            // zeros.
            detect.onPreviewFrame(new byte[640 * 480 * 3 / 2], null);
        }
        FaceShowActivity show = Screens.open(shadowOf(detect).getNextStartedActivity(), FaceShowActivity.class);
        click(show.findViewById(R.id.tv_commit));
        // Waits until the latest dialog is showing and holds the confirm text, which marks the
        // upload's answer.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enrolFaceThenSecondTryIsAlreadyRegistered() {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        // Camera 0 is registered as front-facing.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        Dialog first = enrol();
        assertTrue(shows(first.getWindow().getDecorView(), "认证信息提交成功"));
        // The first upload stored a server file path in the user's face field.
        String face = server.table("users").get(0).get("face").toString();
        assertTrue(face.contains("/files/"));

        Dialog second = enrol();
        assertTrue(shows(second.getWindow().getDecorView(), "该人脸已注册"));
        // The refused second upload leaves the stored face as it was.
        assertEquals(face, server.table("users").get(0).get("face"));
        // Each upload gets its own dialog, so the second check read a new answer.
        assertFalse(first == second);
    }
}
