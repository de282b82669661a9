/*
 * Shows an interstitial ad in a portrait activity, or hands off to the landscape variant, once its
 * creative has been fetched. showAd downloads the image or video cover. On success it stores the
 * config, ad data and slot in AdCacheManager under the string form of the ad's hashCode, then
 * starts the activity with that same string as an extra. onCreate reads the string back as
 * cacheId, registers a close callback under it, and passes interactionHolder to AdLoader. Once the
 * holder's interface is set, it is called from onPause, onResume and teardown, and closeCachedAd
 * can finish the activity through the same key.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ad.mobile.AdCacheManager;
import ad.mobile.AdConfig;
import ad.mobile.AdData;
import ad.mobile.AdLoader;
import ad.mobile.ClassNames;
import ad.mobile.InteractionHolder;
import ad.mobile.InteractionHolderCallback;
import ad.mobile.VideoInfo;
import ad.mobile.WindowHelper;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.helper.imp.InteractionManager;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionCallback;
import cj.mobile.adsdk.lib.interf.PtgInteractionAd;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class PtgInteractionPortraitActivity extends Activity {

    /**
     * Root frame found by initLayout. It stays null until the callback's sCv has run
     * setupContainer, so gRal returns null before that.
     */
    public FrameLayout adContainer;

    /**
     * String form of the ad's hashCode, passed by showAd as an intent extra and used as the key
     * for this activity's entries in AdCacheManager. It is null when the intent carries no extra.
     */
    public String cacheId;
    /**
     * Created in onCreate and handed to AdLoader through InteractionHolderCallback. Its
     * interactionInterface may be null, so every use checks it first.
     */
    public InteractionHolder interactionHolder;

    /**
     * Lets the loader drive this activity: bpd routes to onBackPressed, gRal exposes adContainer,
     * and sCv inflates the layout, ignoring its status argument.
     */
    public final InteractionCallback interactionCallback = new InteractionCallback() {
        @Override
        public void bpd() {
            onBackPressed();
        }

        @Override
        public FrameLayout gRal() {
            return getAdContainer(PtgInteractionPortraitActivity.this);
        }

        @Override
        public void sCv(int status) {
            setupContainer(PtgInteractionPortraitActivity.this);
        }
    };

    /**
     * Stored per cacheId in AdCacheManager.closeListeners, so closeCachedAd can finish a running
     * activity from outside.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Outcome of the creative download in loadAdImage and showAd; onFailure carries a readable
     * message.
     */
    public interface LoadCallback {
        void onSuccess();
        void onFailure(String errorMsg);
    }

    public static FrameLayout getAdContainer(PtgInteractionPortraitActivity activity) {
        return activity.adContainer;
    }

    /**
     * Looks up the close callback under String.valueOf(advert.hashCode()), the same string that
     * showAd puts in the intent and registerCloseListener uses as its key. For example, a hashCode
     * of 12345 finds the callback stored under "12345". A null ad, an absent callback or any
     * exception makes the call do nothing.
     */
    public static void closeCachedAd(AdData advert) {
        if (advert == null) return;
        try {
            AdCacheManager cacheManager = AdCacheManager.getInstance();
            String cacheKey = String.valueOf(advert.hashCode());
            if (!TextUtils.isEmpty(cacheKey)) {
                CloseCallback callback = cacheManager.closeListeners.get(cacheKey);
                if (callback != null) {
                    callback.onClose();
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Must run before adContainer is read. It is reached through setupContainer from the
     * callback's sCv, not from onCreate.
     */
    private void initLayout() {
        setContentView(R.layout.fw_activity_interaction);
        adContainer = findViewById(R.id.ptgRootAdvertLayout);
    }

    /**
     * Called from onDestroy. It tells the listener registered under cacheId that the ad was
     * dismissed and drops the cached entry. It then calls oDy and clears the interface, so later
     * lifecycle callbacks skip it.
     */
    private void dismissAd() {
        AdCacheManager cacheManager = AdCacheManager.getInstance();
        String currentCacheId = cacheId;
        if (!TextUtils.isEmpty(currentCacheId)) {
            PtgInteractionAd.AdInteractionListener listener = cacheManager.adListeners.get(currentCacheId);
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
        AdCacheManager.getInstance().removeCache(cacheId);
        if (interactionHolder != null && interactionHolder.interactionInterface != null) {
            interactionHolder.interactionInterface.oDy();
            interactionHolder.interactionInterface = null;
        }
    }

    /**
     * The callback finishes this activity unless it is already finishing. An older callback under
     * the same key is replaced, so only the latest activity for an ad responds to closeCachedAd.
     * With an empty cacheId nothing is registered.
     */
    private void registerCloseListener() {
        try {
            AdCacheManager cacheManager = AdCacheManager.getInstance();
            String cacheKey = cacheId;
            CloseCallback callback = new CloseCallback() {
                @Override
                public void onClose() {
                    try {
                        if (!isFinishing()) finish();
                    } catch (Exception ignored) {}
                }
            };
            if (!TextUtils.isEmpty(cacheKey)) {
                if (cacheManager.closeListeners.contains(cacheKey)) {
                    cacheManager.closeListeners.remove(cacheKey);
                }
                cacheManager.closeListeners.put(cacheKey, callback);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Runs in onDestroy before dismissAd, so a later closeCachedAd for this key finds no callback.
     */
    private void unregisterCloseListener() {
        AdCacheManager cacheManager = AdCacheManager.getInstance();
        String cacheKey = cacheId;
        if (!TextUtils.isEmpty(cacheKey) && cacheManager.closeListeners.contains(cacheKey)) {
            cacheManager.closeListeners.remove(cacheKey);
        }
    }

    /**
     * Fetches the creative without opening anything and reports only through callback. A null ad
     * fails at once, and that path and the catch call callback directly, so callback must be
     * non-null there.
     */
    public static void loadAdImage(Activity host, AdData advert, LoadCallback callback) {
        try {
            if (advert == null) {
                callback.onFailure("资源对象为空!");
                return;
            }
            // Video ads use the cover URL when present and otherwise pass the video URL to
            // startVideoCover. Either download outcome is reported as onSuccess, so a video ad is
            // never rejected here.
            if (advert.isVideo()) {
                VideoInfo videoInfo = advert.getVideoInfo();
                String coverUrl = videoInfo.coverUrl;
                if (!TextUtils.isEmpty(coverUrl)) {
                    new DownloadImageTask(host, new DownloadImageTask.Callback() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (callback != null) callback.onSuccess();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) callback.onSuccess();
                        }
                    }).start(3000, true, new String[]{coverUrl});
                } else {
                    String videoUrl = videoInfo.url;
                    new DownloadImageTask(host, new DownloadImageTask.Callback() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (callback != null) callback.onSuccess();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (callback != null) callback.onSuccess();
                        }
                    }).startVideoCover(3000, true, videoUrl);
                }
                return;
            }
            // Image ads succeed only when a non-null bitmap arrives; a null bitmap or an error
            // gives the same failure message.
            String imgUrl = advert.getImageUrl();
            new DownloadImageTask(host, new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onFailure("资源加载异常!");
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) callback.onFailure("资源加载异常!");
                }
            }).start(3000, true, new String[]{imgUrl});
        } catch (Exception e) {
            callback.onFailure("资源加载异常: " + e.getMessage());
        }
    }

    /**
     * Follows the same download rules as loadAdImage, but reports to bridge. Bridge opens the ad
     * activity on success or records the error on failure, and nothing is returned to the caller.
     */
    public static void showAd(Activity host, AdConfig config, AdData advert, AdSlot slot) {
        final LoadCallback bridge = new LoadCallback() {
            @Override
            public void onSuccess() {
                // If any of the three is null, success is dropped silently: no cache entries are
                // stored and no activity starts.
                if (host == null || advert == null || slot == null) return;
                AdCacheManager cacheManager = AdCacheManager.getInstance();
                String cacheKey = String.valueOf(advert.hashCode());
                AdConfig c = config;
                AdData a = advert;
                AdSlot s = slot;
                if (!TextUtils.isEmpty(cacheKey)) {
                    // putIfAbsent keeps values already stored for this key, so a second showAd
                    // with an equal hashCode does not overwrite the first one's config, data or
                    // slot.
                    cacheManager.adConfigs.putIfAbsent(cacheKey, c);
                    cacheManager.adDatas.putIfAbsent(cacheKey, a);
                    cacheManager.adSlots.putIfAbsent(cacheKey, s);
                }
                Intent intent = new Intent(host, PtgInteractionPortraitActivity.class);
                // screenType 1 selects the landscape activity; any other value, or a null config,
                // stays portrait.
                if (config != null && config.screenType == 1) {
                    intent = new Intent(host, PtgInteractionLandscapeActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This string equals cacheKey, so the new activity's cacheId matches the entries
                // just stored.
                intent.putExtra(InteractionManager.ADVERT_HASH_CODE_KEY, String.valueOf(advert.hashCode()));
                host.startActivity(intent);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (advert != null) {
                    // The error is recorded under the ad's key before that key's cache entries are
                    // removed.
                    AdCacheManager.getInstance().setError(String.valueOf(advert.hashCode()), errorMsg);
                    AdCacheManager.getInstance().removeCache(String.valueOf(advert.hashCode()));
                }
            }
        };
        try {
            if (advert == null) {
                bridge.onFailure("资源对象为空!");
                return;
            }
            if (advert.isVideo()) {
                VideoInfo vi = advert.getVideoInfo();
                String coverUrl = vi.coverUrl;
                if (!TextUtils.isEmpty(coverUrl)) {
                    new DownloadImageTask(host, new DownloadImageTask.Callback() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (bridge != null) bridge.onSuccess();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (bridge != null) bridge.onSuccess();
                        }
                    }).start(3000, true, new String[]{coverUrl});
                } else {
                    String videoUrl = vi.url;
                    new DownloadImageTask(host, new DownloadImageTask.Callback() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            if (bridge != null) bridge.onSuccess();
                        }

                        @Override
                        public void onError(Exception e) {
                            if (bridge != null) bridge.onSuccess();
                        }
                    }).startVideoCover(3000, true, videoUrl);
                }
                return;
            }
            String imgUrl = advert.getImageUrl();
            new DownloadImageTask(host, new DownloadImageTask.Callback() {
                @Override
                public void onLoad(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (bridge != null) bridge.onSuccess();
                    } else {
                        if (bridge != null) bridge.onFailure("资源加载异常!");
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (bridge != null) bridge.onFailure("资源加载异常!");
                }
            }).start(3000, true, new String[]{imgUrl});
        } catch (Exception e) {
            bridge.onFailure("资源加载异常: " + e.getMessage());
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private initLayout.
     */
    public static void setupContainer(PtgInteractionPortraitActivity host) {
        host.initLayout();
    }

    public void lockOrientation() {
        // Every API level except 26 (Android 8.0) gets a fixed portrait request; on 26 the
        // orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * When interactionHolder itself is null, back is ignored entirely. The callback's bpd also
     * routes here, so it obeys the same rule.
     */
    @Override
    public void onBackPressed() {
        // Without a loaded ad interface, back is allowed; otherwise the interface decides.
        if (interactionHolder != null && (interactionHolder.interactionInterface == null || interactionHolder.interactionInterface.cBp())) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lockOrientation();
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Transparent background (color 0), no decor padding and full-screen size leave the window
        // bare around adContainer.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        WindowHelper.init();
        WindowHelper.setupWindow(window);
        // A recreated instance, such as after a configuration change, finishes instead of loading
        // the ad again.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Intent data = getIntent();
        if (data != null) {
            // cacheId must be set before registerCloseListener and the holder callback below,
            // since both read it. With no intent it stays null, and no close listener is
            // registered.
            cacheId = data.getStringExtra(InteractionManager.ADVERT_HASH_CODE_KEY);
            registerCloseListener();
        }
        interactionHolder = new InteractionHolder();
        String className = ClassNames.proxyClassName("InteractionManager");
        // The bridge carries the holder, this activity, cacheId and interactionCallback, so
        // whatever AdLoader loads can reach adContainer and trigger the layout.
        InteractionHolderCallback bridge = new InteractionHolderCallback(interactionHolder, this, cacheId, interactionCallback);
        AdLoader.get(className, bridge);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCloseListener();
        dismissAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded only while an interface is present.
        if (interactionHolder != null && interactionHolder.interactionInterface != null) {
            interactionHolder.interactionInterface.oP();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interactionHolder != null && interactionHolder.interactionInterface != null) {
            interactionHolder.interactionInterface.oR();
        }
    }

    // Consumes all touches so they do not fall through the ad window.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
