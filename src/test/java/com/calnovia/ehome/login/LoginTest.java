/*
 * Drives the app's sign-in screens in Robolectric against one backend server that is started by
 * TestSupport before the first test and stopped after the last, with privacy accepted again before
 * each test. Tests chain screens the way a person would: click() taps a view, and next() then
 * builds whichever activity that tap started, from the captured intent. click() first empties the
 * started-activity queue, so next() sees only what the tap caused. TestSupport.await covers the
 * steps that wait on server answers. The server's tables and SMS codes last for the whole class,
 * so each registering test uses its own mobile, and the static HangzhouGeocoder.addresses carries
 * the test's chosen geocoder answer into the shadow.
 */
package com.calnovia.ehome.login;

import static com.calnovia.ehome.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.TestSupport;
import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.stub.BackendServer;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.AutoLoginActivity;
import com.ixvonia.activity.ChooseAddressActivity;
import com.ixvonia.activity.FaceLiveLoginActivity;
import com.ixvonia.activity.ForgetPwdActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;
import com.ixvonia.activity.NewLoginActivity;
import com.ixvonia.activity.PwdLoginActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.ixvonia.activity.VerificationCodeActivity;
import com.ixvonia.activity.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** Every way in: register, password, SMS code, face, forgotten password, and the stored session on later launches. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The existing account's mobile: password and SMS-code logins succeed for it without any
     * registration step in these tests.
     */
    private static final String USER = "13800000000";
    /**
     * Static, so the await lambdas can read it; assigned in startBackend before any test runs.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // One server per class, so rows and sent codes from earlier tests stay; the tests register
        // 13900000001 to 13900000003 so they never collide.
        server = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void freshInstall() {
        TestSupport.acceptPrivacy();
    }

    @Test
    public void newUserRegistersBySmsCodeAndReachesHome() {
        Activity start = open(LoginAndRegisterActivity.class, null);
        // The button may not be enabled right after setup, so the test waits before tapping; an
        // earlier tap would start nothing.
        TestSupport.await(() -> start.findViewById(R.id.btn_register).isEnabled());
        Activity register = next(start, R.id.btn_register);
        type(register, R.id.editUserMobile, "13900000001");
        // Ticks the agreement box; without it the login screen shows the agreement dialog instead
        // of moving on (see the checks test).
        click(register, R.id.check_icon);
        Activity code = next(register, R.id.btn_next);
        // The server records each code it sends, so a non-null code means the app's request has
        // arrived.
        TestSupport.await(() -> server.lastSmsCode("13900000001") != null);
        // A wrong code first: the screen must show its inline error and start no activity.
        typeCode(code, "000000");
        TestSupport.await(() -> ((TextView) code.findViewById(R.id.tv_error_info)).getText().toString().equals("验证码错误"));
        assertNull(shadowOf(code).getNextStartedActivity());
        typeCode(code, server.lastSmsCode("13900000001"));
        // No tap here: the code screen moves on by itself once the right code is typed.
        Activity password = next(code);
        type(password, R.id.et_password_first, "abc123");
        type(password, R.id.et_password_second, "abc123");
        ChooseAddressActivity address = (ChooseAddressActivity) next(password, R.id.btn_next);
        click(address, R.id.location); // no location permission: the picker opens at the cities
        Dialog picker = ShadowDialog.getLatestDialog();
        // Walks the picker level by level; each level appears only after loading, so every tap
        // waits for its item to be visible.
        for (String item : new String[]{"杭州市", "西湖区", "翠苑一区", "1幢1单元", "102"}) {
            TestSupport.await(() -> find(picker.getWindow().getDecorView(), item) != null);
            click(find(picker.getWindow().getDecorView(), item));
        }
        // The shown address joins the last three picks; the city and district are not part of it.
        assertEquals("翠苑一区1幢1单元102", ((TextView) address.findViewById(R.id.tv_choose_address)).getText().toString());
        Activity type = next(address, R.id.btn_next);
        click(type, R.id.folk);
        Activity name = next(type, R.id.btn_next);
        type(name, R.id.et_name, "李四");
        // Taps next, then requires that home was started and that a token is stored.
        goesHome(name, R.id.btn_next);
        assertEquals("13900000001", AppPrefs.getMobile());
        // The backend must now hold a cuvs row with houseId 3002, type 1 and the typed name.
        assertTrue(server.table("cuvs").stream().anyMatch(c -> "3002".equals(c.get("houseId")) && "1".equals(c.get("type"))
                && "李四".equals(c.get("name"))));
    }

    @Test
    public void passwordLoginShowsTheServersMessageForAWrongPasswordThenGoesHome() {
        Activity start = open(LoginAndRegisterActivity.class, null);
        TestSupport.await(() -> start.findViewById(R.id.btn_login).isEnabled());
        Activity login = next(start, R.id.btn_login);
        type(login, R.id.editUserMobile, USER);
        click(login, R.id.check_icon);
        Activity pwd = next(login, R.id.btn_next);
        // For this known mobile the login screen leads to password entry, not to the face screen
        // used for a user with a face.
        assertTrue(pwd instanceof PwdLoginActivity);
        type(pwd, R.id.edit_password, "654321");
        click(pwd, R.id.btn_login);
        TestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed password starts no screen; the toast text is the server's message.
        assertNull(shadowOf(pwd).getNextStartedActivity());
        type(pwd, R.id.edit_password, "123456");
        goesHome(pwd, R.id.btn_login);
    }

    @Test
    public void threeWrongPasswordsLeadToTheSmsCodeScreenWhichLogsIn() {
        Activity pwd = open(PwdLoginActivity.class, new Intent().putExtra("mobile", USER));
        type(pwd, R.id.edit_password, "000000");
        // Three wrong attempts; each waits for the button to be enabled again, so each tap's
        // request is answered before the next and all three count.
        for (int i = 0; i < 3; i++) {
            click(pwd, R.id.btn_login);
            TestSupport.await(() -> pwd.findViewById(R.id.btn_login).isEnabled());
        }
        // After the third failure a dialog shows, and its confirm button opens the SMS code
        // screen.
        Dialog security = ShadowDialog.getLatestDialog();
        assertTrue(security.isShowing());
        click(security.findViewById(R.id.confirm_tv));
        Activity code = next(pwd);
        assertTrue(code instanceof VerificationCodeActivity);
        TestSupport.await(() -> server.lastSmsCode(USER) != null);
        typeCode(code, "000000");
        // Here a wrong code is reported by toast, not by the inline error text of the register
        // flow.
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
        typeCode(code, server.lastSmsCode(USER));
        // A stored token is the sign that the code login finished.
        TestSupport.await(() -> !AppPrefs.getTokenId().isEmpty());
        assertHome(code);
    }

    @Test
    public void aUserWithAFaceLogsInByFace() throws Exception {
        // Registers 13900000002 from outside the app and stores a face for it, sending the token
        // that newUser returns.
        post(server, "/userApp/cuserV2/authFaceV3", "face=data:image/jpeg;base64,AAAA", newUser("13900000002"));
        Activity login = open(NewLoginActivity.class, null);
        type(login, R.id.editUserMobile, "13900000002");
        click(login, R.id.check_icon);
        // For a mobile with a face, next leads to the face screen, whose btn_register opens live
        // capture.
        Activity face = next(login, R.id.btn_next);
        // Camera permission is granted before the live screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceLiveLoginActivity live = (FaceLiveLoginActivity) next(face, R.id.btn_register);
        // 640 × 480 × 3 / 2 = 460800 bytes, the size of one 640×480 preview frame at 12 bits per
        // pixel.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Feeds at most five blank frames and stops early once a token is stored.
        for (int i = 0; i < 5 && AppPrefs.getTokenId().isEmpty(); i++) {
            live.onPreviewFrame(frame, null);
        }
        TestSupport.await(() -> !AppPrefs.getTokenId().isEmpty());
        assertHome(live);
    }

    @Test
    public void theLoginScreensOwnChecksRefuseAnEmptyOrBadMobileAndAskForTheAgreement() {
        Activity login = open(NewLoginActivity.class, null);
        // The button is disabled, but performClick still runs its listener, so the screen's own
        // empty check shows its toast.
        assertFalse(login.findViewById(R.id.btn_next).isEnabled());
        click(login, R.id.btn_next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // "12345" is too short and fails the screen's format check.
        type(login, R.id.editUserMobile, "12345");
        click(login, R.id.btn_next);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editUserMobile, USER);
        click(login, R.id.btn_next);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the agreement first
        // The agreement dialog holds back the next screen until it is answered.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The privacy link is found among the login screen's own views, and tapping it opens the
        // web page screen.
        click(find(login.getWindow().getDecorView(), "《隐私协议》"));
        Activity page = next(login);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
        // The page URL is built from the server's base URL, so the app loads it from the test
        // server.
        assertEquals(server.baseUrl() + "/html/privacy.html", shadowOf(web).getLastLoadedUrl());
        // A mobile passed in the "phone" extra enables next straight away, with nothing typed.
        Activity prefilled = open(NewLoginActivity.class, new Intent().putExtra("phone", USER));
        assertTrue(prefilled.findViewById(R.id.btn_next).isEnabled());
    }

    /** The addresses the phone finds for any place, as the test sets them. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Set by the test before each pass; the same list is returned for any coordinates.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores latitude, longitude and maxResults.
            return addresses;
        }
    }

    /** Located, the house picker opens at the districts of the phone's city, also when it came after the 2 s wait. */
    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void aLocatedCityOpensThePickerAtItsDistricts() {
        // Only the city field is set; the test relies on the picker reading the city from it.
        Address hangzhou = new Address(Locale.CHINA);
        hangzhou.setSubAdminArea("杭州市");
        // With location permission the location button tries to locate, instead of opening at the
        // cities as it does without permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Two passes: false delivers the location before the 2 s wait ends, true delivers it after
        // the picker has already opened.
        for (boolean late : new boolean[]{false, true}) {
            // Early pass: the city is in the second entry, so an empty first address must not stop
            // the lookup; late pass: the first lookup finds no address.
            HangzhouGeocoder.addresses = late ? Collections.emptyList() : Arrays.asList(new Address(Locale.CHINA), hangzhou);
            // Clears earlier dialogs so getLatestDialog refers to this pass.
            ShadowDialog.reset();
            ChooseAddressActivity address = open(ChooseAddressActivity.class, null);
            click(address, R.id.location);
            if (late) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the picker opens without a city
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // The later lookup now finds the city, so the already open picker must move to its
                // districts.
                HangzhouGeocoder.addresses = Arrays.asList(hangzhou);
            }
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLatitude(30.27);
            here.setLongitude(120.15);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
            // Runs the main looper so the simulated location reaches the app's listener.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            TestSupport.await(() -> find(picker.getWindow().getDecorView(), "西湖区") != null);
            // Finishing makes the next pass start from a new activity.
            address.finish();
        }
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() throws Exception {
        newUser("13900000003");
        // The code sent at registration; the reset must send a different one.
        String registered = server.lastSmsCode("13900000003");
        Activity pwd = open(PwdLoginActivity.class, new Intent().putExtra("mobile", "13900000003"));
        Activity forget = next(pwd, R.id.to_forget_pwd);
        assertTrue(forget instanceof ForgetPwdActivity);
        click(forget, R.id.btn_get_code);
        // A changed code shows the forget screen's request reached the server.
        TestSupport.await(() -> !server.lastSmsCode("13900000003").equals(registered));
        type(forget, R.id.edit_code, server.lastSmsCode("13900000003"));
        type(forget, R.id.edit_pwd, "new123");
        type(forget, R.id.edit_pww2, "new123");
        click(forget, R.id.btn_confirm);
        // The screen finishes once the reset succeeds; the password screen underneath then takes
        // the new password.
        TestSupport.await(forget::isFinishing);
        type(pwd, R.id.edit_password, "new123");
        goesHome(pwd, R.id.btn_login);
    }

    @Test
    public void laterLaunchesGoHomeWithATokenThenPastTheSplashToAutoLoginOnceAnotherPhoneTookTheSession() throws Exception {
        TestSupport.login();
        // Logging in again outside the app gives the server a new session, so the app's stored
        // token no longer works.
        post(server, "/userApp/cuserV2/loginByPwdV3", "mobile=" + USER + "&password=e14fcd72fc01736928c70c08a0328de5", ""); // another phone
        Activity home = launch();
        assertTrue(home instanceof StartOTDoorHomeActivity);
        Activity auto = next(home); // its requests are answered 402
        assertTrue(auto instanceof AutoLoginActivity);
        // Being sent to auto-login also empties the stored token.
        assertEquals("", AppPrefs.getTokenId());
        auto.finish();
        TestSupport.await(() -> AppPrefs.getSplashAdClickType() == 1); // the startup config names a splash image
        // Drops the screens started so far before the second launch.
        forget();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Called by hand; the welcome screen's start-up step runs from this focus callback.
        welcome.onWindowFocusChanged(true);
        // With a splash image in the startup config, the ad layout shows and skipText leads on.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_image_layout).getVisibility());
        auto = next(welcome, R.id.skipText);
        assertTrue(auto instanceof AutoLoginActivity);
        Activity pwd = next(auto, R.id.iv_head);
        assertTrue(pwd instanceof PwdLoginActivity);
        // The password screen shows the remembered mobile even though the token is gone.
        assertEquals(USER, ((TextView) pwd.findViewById(R.id.tv_mobile)).getText().toString());
    }

    // ---- a person's hands ----

    /** Starts the app again and follows the welcome screen to where it leads. */
    private static Activity launch() {
        // Clears earlier starts so next() returns where the welcome screen leads.
        forget();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onWindowFocusChanged(true);
        return next(welcome);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent becomes an empty one; setClass then aims it at cls, keeping any extras.
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Presses the view and opens the screen it leads to. */
    private static Activity next(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** Opens the screen the activity started (waiting for the server's answer first). */
    private static Activity next(Activity from) {
        // The start can follow a server answer, so it waits; peek leaves the intent queued and
        // getNextStartedActivity consumes it.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Builds the activity named in the intent's component, with that intent, so its extras
            // reach the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void goesHome(Activity from, int id) {
        click(from, id);
        // Peek only, so assertHome can still consume the same intent.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertHome(from);
        assertFalse(AppPrefs.getTokenId().isEmpty());
    }

    private static void assertHome(Activity from) {
        // Consumes the next started intent and compares its class with home's.
        assertEquals(StartOTDoorHomeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * A tap, 0.6 s after the last one (BaseActivity.isFastClick drops quicker taps, on the real clock). Screens
     * started before it are forgotten, so that next() sees only what the tap starts.
     */
    private static void click(View v) {
        // Empties the queue that next() reads before tapping.
        forget();
        try {
            // 610 ms of real time, just over the 0.6 s fast-click window.
            Thread.sleep(610);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // Runs the main-thread work the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forget() {
        // Each call pops one started intent; the loop stops at null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the SMS code into the six boxes (a hidden EditText takes the digits). */
    private static void typeCode(Activity a, String code) {
        ((EditText) find(a.findViewById(R.id.verification_code), v -> v instanceof EditText)).setText(code);
    }

    private static View find(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The first visible view that matches. */
    private static View find(View v, Predicate<View> match) {
        // An invisible view returns null and hides its whole subtree; a visible match returns
        // itself.
        if (v.getVisibility() != View.VISIBLE || match.test(v)) {
            return v.getVisibility() == View.VISIBLE ? v : null;
        }
        // Only a ViewGroup has children; it searches depth-first in child order, and the first
        // match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), match);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** A user registered from another phone; returns its token. */
    private static String newUser(String mobile) throws Exception {
        // Requests a type-1 code, checks it with the code read from the server, then registers.
        post(server, "/userClient/clientV2/getMsgCodeV2", "type=1&mobile=" + mobile, "");
        post(server, "/userClient/clientV2/checkMsgCodeV2", "type=1&mobile=" + mobile + "&code=" + server.lastSmsCode(mobile), "");
        // The regex keeps only the token value; if the answer has no token field, the whole answer
        // is returned unchanged.
        return post(server, "/userApp/cuserV2/registerV3", "mobile=" + mobile + "&password=e14fcd72fc01736928c70c08a0328de5", "")
                .replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
    }
}
