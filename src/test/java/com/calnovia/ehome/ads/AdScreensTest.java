/*
 * Runs Robolectric smoke tests on the bundled ad SDKs' activities, one service and a file
 * provider. Where a screen finds its ad by a key, the test first stores the data in the SDK's
 * cache under that key, then sends the key in the intent. The open helper runs the full activity
 * setup and checks that the screen did not finish, so a screen that rejects its extras fails the
 * test. The remaining tests check the download screen's progress handling, rounded-corner radii,
 * long command output and a cache-file URI.
 */
package com.calnovia.ehome.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ad.mobile.AdCacheManager;
import ad.mobile.AdData;
import ad.mobile.LaunchCache;
import ad.mobile.LaunchData;
import cj.mobile.adsdk.lib.helper.imp.InteractionManager;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.activity.PtgInteractionLandscapeActivity;
import cj.mobile.fw.activity.PtgInteractionPortraitActivity;
import cj.mobile.fw.activity.PtgLaunchActivity;
import cj.mobile.fw.activity.PtgRewardVideoLandscapeActivity;
import cj.mobile.fw.activity.PtgRewardVideoPortraitActivity;
import cj.mobile.fw.activity.PtgWebActivity;
import cj.mobile.fw.widget.PtgRoundRelativeLayout;

import com.bririvan.sdk.common.base.BaseActivity;
import com.calnovia.ehome.R;
import com.milavex.sdk.applist.AdUnitCache;
import com.milavex.sdk.base.activity.AdActivity;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.services.ApkDownloadService;
import com.talnobex.insightvision.openadsdk.download.DownloadAppActivity;
import com.talnobex.insightvision.openadsdk.download.IDataFilter;
import com.talnobex.insightvision.openadsdk.download.IDownloadInfoFilter;
import com.talnobex.insightvision.openadsdk.view.web.WebViewActivity;
import com.torvalia.adsdk.lib.utils.ptt.CommandUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import sdk.core.DownloadRequest;

/** The bundled ad SDKs' screens, service and provider open with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * setup() runs create, start and resume; a screen that finishes during them fails here.
     */
    private static Activity open(Class<? extends Activity> c, Intent intent) {
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void launchScreenShowsTheCachedAd() {
        // The id that the cache returns is what the screen reads from its extra.
        String id = LaunchCache.put(new LaunchData(new AdSlot(), new AdData()));
        open(PtgLaunchActivity.class, intent(PtgLaunchActivity.class).putExtra("cache_id", id));
    }

    @Test
    public void interactionScreensShowTheCachedAd() {
        // Ad data and slot go into the cache under the same key, and the intent carries that key.
        AdCacheManager.getInstance().adDatas.put("k1", new AdData());
        AdCacheManager.getInstance().adSlots.put("k1", new AdSlot());
        for (Class<? extends Activity> c : new Class[]{PtgInteractionPortraitActivity.class, PtgInteractionLandscapeActivity.class}) {
            Activity a = open(c, intent(c).putExtra(InteractionManager.ADVERT_HASH_CODE_KEY, "k1"));
            assertNotNull(a.findViewById(cj.mobile.adsdk.lib.R.id.ptgRootAdvertLayout));
        }
    }

    @Test
    public void rewardVideoScreensCloseWhenTheHookIsReady() {
        // Both classes are cast to the portrait one, so the landscape screen must also be of that
        // type for the loop to pass.
        for (Class<? extends Activity> c : new Class[]{PtgRewardVideoPortraitActivity.class, PtgRewardVideoLandscapeActivity.class}) {
            PtgRewardVideoPortraitActivity a = (PtgRewardVideoPortraitActivity) open(c, intent(c).putExtra("VIDEO_SCREEN_TYPE", 0));
            a.onHookReady();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void webScreensLoadTheirUrl() {
        PtgWebActivity web = (PtgWebActivity) open(PtgWebActivity.class, intent(PtgWebActivity.class).putExtra("url", "https://example.com/"));
        // Reads the screen's url field directly to check that the extra reached it.
        assertTrue(web.url.equals("https://example.com/"));
        open(WebViewActivity.class, intent(WebViewActivity.class).putExtra("vsm", "https://example.com/"));
    }

    /**
     * Download details for the download screen; Data returns a new one each time it is asked.
     */
    public static class Info implements IDownloadInfoFilter {
        public String getDownloadUrl() { return "https://example.com/a.apk"; }
        public String getPackageName() { return "com.example.a"; }
        public String getDownloadType() { return "1"; }
        public String getAppIconUrl() { return "https://example.com/i.png"; }
        public String getAppName() { return "A"; }
        public String getAppVersion() { return "1.0"; }
        public String getAppUpdateTime() { return "2026"; }
        public String getAppDeveloperName() { return "Dev"; }
        public String getAppIntroduction() { return "intro"; }
        public String getAppPermissionInfo() { return "perm"; }
        public String getAppPrivacyUrl() { return "privacy"; }
    }

    public static class Data implements IDataFilter {
        public IDownloadInfoFilter getDownloadInfo() { return new Info(); }
        public String getTitle() { return "T"; }
        public HashMap<String, String> getReportParamsMap() { return new HashMap<>(); }
    }

    @Test
    public void downloadScreenSetsUpTheAppToDownload() {
        // Sets the SDK's static context before any of its screens is built.
        sdk.core.AppContext.context = RuntimeEnvironment.getApplication();
        // its opening animation ends on the collapse listener (the code's keys are hidden), so the set-up and the
        // download's progress and end are checked
        DownloadAppActivity a = Robolectric.buildActivity(DownloadAppActivity.class, intent(DownloadAppActivity.class).putExtra("", new Data())).setup().get();
        assertNotNull(a.downloadItem);
        DownloadRequest request = new DownloadRequest();
        request.url = new Info().getDownloadUrl();
        // This second screen is only created, not started or resumed, so its onDownloadStart runs
        // before the layout exists.
        Robolectric.buildActivity(DownloadAppActivity.class, intent(DownloadAppActivity.class).putExtra("", new Data())).create().get()
                .onDownloadStart(request); // a download that starts before the logo is laid out
        a.onDownloadProgress(request, 50, 100);
        // Runs the UI updates that the download callbacks post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.downloadButton.getVisibility());
        a.onDownloadFinished(request); // the app is offered again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.downloadButton.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void roundLayoutRoundsTheCornersItsSettersName() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are in px, so they can be compared directly with the 10 and 20 passed to
        // the setters.
        PtgRoundRelativeLayout fromLayout = new PtgRoundRelativeLayout(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fw_round_corner_bottom_left, "10px").addAttribute(R.attr.fw_round_corner_bottom_right, "20px").build());
        PtgRoundRelativeLayout fromCode = new PtgRoundRelativeLayout(a);
        fromCode.setBottomLeftRadius(10);
        fromCode.setBottomRightRadius(20);
        // Both ways of setting the corners must give the same radii array, with no tolerance.
        assertArrayEquals(fromLayout.delegate.radii, fromCode.delegate.radii, 0f);
    }

    /** More output than a pipe holds, on both streams, still comes back whole. */
    @Test(timeout = 30000)
    public void commandReturnsLongOutput() {
        // Each command writes 100000 one-character lines, one to stderr and one to stdout, far
        // more than a pipe buffer holds; the timeout turns a blocked read into a failure rather
        // than a hang.
        String out = CommandUtil.getSingleInstance().exec("yes b | head -n 100000 >&2; yes a | head -n 100000");
        assertEquals(200000, out.length());
    }

    @Test
    public void sdkBaseScreenOpens() {
        open(BaseActivity.class, intent(BaseActivity.class));
    }

    @Test
    public void multiRewardScreenShowsTwoUnits() {
        MilavexAdUnit u1 = new MilavexAdUnit();
        u1.uuid = "u1";
        // Both units are cached by uuid; the intent names the first as the unit to show and lists
        // both.
        AdUnitCache.put(u1);
        MilavexAdUnit u2 = new MilavexAdUnit();
        u2.uuid = "u2";
        AdUnitCache.put(u2);
        ArrayList<String> list = new ArrayList<>();
        list.add("u1");
        list.add("u2");
        open(AdActivity.class, intent(AdActivity.class).putExtra("ad_unit_uuid", "u1").putStringArrayListExtra("uuidList", list));
    }

    @Test
    public void apkDownloadServiceTakesCancel() {
        ApkDownloadService s = Robolectric.buildService(ApkDownloadService.class, intent(ApkDownloadService.class)).create().get();
        // Sends the cancel action with a download id; the test passes as long as onStartCommand
        // returns without throwing.
        s.onStartCommand(intent(ApkDownloadService.class).setAction("com.milavex.sdk.download.CANCEL").putExtra("download_id", 1L), 0, 1);
    }

    @Test
    public void fileProviderSharesACacheFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.txt");
        assertTrue(f.createNewFile());
        // The authority must match a provider declared in the manifest, and getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths.
        assertNotNull(androidx.core.content.FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.calnovia.ehome.ptgfileprovider", f));
    }
}
