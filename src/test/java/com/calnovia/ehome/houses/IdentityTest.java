/*
 * Tests real-name identity with the camera and the OCR answers both fed by the test. CardCamera
 * replaces takePicture. It hands the app a small JPEG, then writes the next queued OCR answer into
 * the newest .jpg in the external cache as its EXIF user comment. The test queues answers for the
 * front and back and scans both sides on the card screen. It then picks the back again from the
 * gallery, with the same answer written into that photo's EXIF. Finally it checks the recognised
 * name and number on the info screen, that a blank name disables submit, and that the backend user
 * row holds both images.
 */
package com.calnovia.ehome.houses;

import static com.calnovia.ehome.houses.Screens.click;
import static com.calnovia.ehome.houses.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import androidx.exifinterface.media.ExifInterface;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.ocr.CardVideoActivity;
import com.calnovia.ehome.stub.BackendServer;
import com.ixvonia.activity.AuthIdentityActivity;
import com.ixvonia.activity.AuthIdentityInfoActivity;

import app.data.user.UserManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Map;

/** Real-name identity: scan both sides of the ID card, the recognised name and number fill the form, submit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IdentityTest.CardCamera.class)
public class IdentityTest {
    private static BackendServer server;

    /** The camera pointed at the card: each shot is a photo whose saved file carries the card's text (EXIF comment). */
    @Implements(Camera.class)
    public static class CardCamera extends ShadowCamera {
        /**
         * add appends and pop takes from the front, so answers are used in the order queued, one
         * per shot. A shot with none left throws NoSuchElementException.
         */
        static final Deque<String> CARD = new ArrayDeque<>();

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64×40 bitmap compressed at quality 90 supplies the picture's bytes.
            android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
            // The newest file is looked up only after the callback has returned.
            File[] shots = RuntimeEnvironment.getApplication().getExternalCacheDir().listFiles((d, n) -> n.endsWith(".jpg"));
            // Newest by modification time; equal times fall back to the larger file name.
            File shot = Arrays.stream(shots).max(Comparator.comparingLong(File::lastModified).thenComparing(File::getName)).get();
            try {
                ExifInterface exif = new ExifInterface(shot.getPath());
                exif.setAttribute(ExifInterface.TAG_USER_COMMENT, CARD.pop());
                exif.saveAttributes();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    @BeforeClass
    public static void startBackend() {
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** The OCR service's answer for one side: {"words_result": {field: {"words": .., "location": ..}}}, ASCII-escaped. */
    private static String answer(String... fieldWords) {
        StringBuilder b = new StringBuilder("{\"words_result\":{");
        // Takes field names and words in pairs. Each field's location is left 4, top 4 + 10 × i,
        // with i the pair's array index (0, 2, …), so the tops are 4, 24, 44. For example,
        // answer("a", "b") gives
        // {"words_result":{"a":{"words":"b","location":{"left":4,"top":4,"width":40,"height":8}}}}.
        for (int i = 0; i < fieldWords.length; i += 2) {
            b.append(i == 0 ? "" : ",").append('"').append(fieldWords[i]).append("\":{\"words\":\"").append(fieldWords[i + 1])
                    .append("\",\"location\":{\"left\":4,\"top\":").append(4 + 10 * i).append(",\"width\":40,\"height\":8}}");
        }
        StringBuilder ascii = new StringBuilder();
        for (char c : b.append("}}").toString().toCharArray()) {
            ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return ascii.toString();
    }

    @Test
    public void scannedCardFillsIdentityAndEmptyNameIsRefused() {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera 0 keeps the default CameraInfo, which is back-facing.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The front side is queued first and the back second, matching the two shots below.
        CardCamera.CARD.add(answer("姓名", "王五", "公民身份号码", "11010519491231002X"));
        CardCamera.CARD.add(answer("签发机关", "北京市公安局西城分局", "失效日期", "20300101"));

        AuthIdentityActivity auth = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AuthIdentityActivity.class)
                .putExtra("commBo", UserManager.getCurrentUser()), AuthIdentityActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv)); // the real-name notice
        click(Screens.find(auth.getWindow().getDecorView(), "身份证人像面"));
        Screens.pick(ShadowDialog.getLatestDialog(), "拍照");
        CardVideoActivity scan = Screens.open(shadowOf(auth).getNextStartedActivity(), CardVideoActivity.class);
        click(scan.findViewById(R.id.take_pic_id));
        // The hint naming the other side shows the first shot has been handled.
        TestSupport.await(() -> text(scan, R.id.hintText).contains("国徽面"));
        click(scan.findViewById(R.id.take_pic_id));
        TestSupport.await(scan::isFinishing);
        click(Screens.find(auth.getWindow().getDecorView(), "身份证国徽面")); // the back again, from the gallery
        Screens.pick(ShadowDialog.getLatestDialog(), "相册");
        File back = Screens.jpeg("back.jpg");
        // The gallery photo carries the same back-side answer, written the same way CardCamera
        // writes it.
        try {
            ExifInterface exif = new ExifInterface(back.getPath());
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, answer("签发机关", "北京市公安局西城分局", "失效日期", "20300101"));
            exif.saveAttributes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Screens.pickPhoto(auth, back, true);
        // Success is read from the latest toast.
        TestSupport.await(() -> "识别成功".equals(ShadowToast.getTextOfLatestToast()));

        click(Screens.find(auth.getWindow().getDecorView(), "下一步"));
        AuthIdentityInfoActivity info = Screens.open(shadowOf(auth).getNextStartedActivity(), AuthIdentityInfoActivity.class);
        assertEquals("王五", text(info, R.id.tv_auth_name));
        assertEquals("11010519491231002X", text(info, R.id.tv_identity_info));
        EditText name = info.findViewById(R.id.tv_auth_name);
        // A single space, checked as an empty name.
        name.setText(" ");
        assertFalse(info.findViewById(R.id.btn_commit).isEnabled()); // an empty name is refused
        name.setText("王五");
        click(info.findViewById(R.id.btn_commit));
        // The user row's isIdentityAuth turns "1" once the submit has been processed.
        TestSupport.await(() -> "1".equals(server.table("users").get(0).get("isIdentityAuth")));
        Map<String, Object> user = server.table("users").get(0);
        assertEquals("王五", user.get("name"));
        assertEquals("11010519491231002X", user.get("identity"));
        // Both sides were uploaded and stored as server file paths.
        assertTrue(user.get("identityImage1").toString().contains("/files/"));
        assertTrue(user.get("identityImage2").toString().contains("/files/"));
    }
}
