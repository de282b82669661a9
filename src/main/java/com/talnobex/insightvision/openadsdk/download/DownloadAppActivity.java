/*
 * Shows a panel describing an app offered for download and lets the user start or pause the
 * download, or act on a finished or installed app. handleIntent reads an IDataFilter from the
 * intent extras, finds or creates a matching DownloadItem in the shared DownloadManager and, when
 * auto-download is on, registers the activity as a download listener. Download callbacks are
 * filtered against this activity's download info and turned into handler messages, which
 * handleMessage uses to redraw the progress bar or button. showStep swaps between the summary page
 * and detail pages shown as text or in a WebView, while ValueAnimators grow and shrink the content
 * panel's height.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.talnobex.appsdkdex.R;
import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;
import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import sdk.core.ClickGuard;
import sdk.core.AppInstaller;
import sdk.core.AppContext;
import sdk.core.ConfirmDialog;
import sdk.core.DownloadItem;
import sdk.core.DownloadListener;
import sdk.core.DownloadManager;
import sdk.core.DownloadRequest;
import sdk.core.DownloadTask;
import sdk.core.MainHandler;
import sdk.core.ScreenUtil;
import sdk.core.StringUtil;
import sdk.core.UrlKeyUtil;
import sdk.core.ViewVisibility;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DownloadAppActivity extends Activity implements View.OnClickListener, DownloadListener, MainHandler.HandlerCallback {
    /**
     * Message codes posted by download callbacks and configuration changes and dispatched in
     * handleMessage; they only need to be distinct.
     */
    private static final int MSG_UPDATE_LAYOUT = 106;
    private static final int MSG_DOWNLOAD_ERROR = 103;
    private static final int MSG_DOWNLOAD_START = 102;
    private static final int MSG_DOWNLOAD_PAUSE = 104;
    private static final int MSG_INIT_PROGRESS = 100;
    private static final int MSG_DOWNLOAD_FINISH = 101;
    private static final int MSG_CLOSE_ACTIVITY = 105;

    public RelativeLayout rootPanel;
    public RelativeLayout contentPanel;
    public View closeView;
    public ScrollView scrollView;
    public TextView titleText;
    /**
     * Last measured screen size; updateLayoutSize recomputes the panel only when the current size
     * differs, and the initial 0 makes the first call compute.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Target size of the content panel set by updateLayoutSize; the expand and collapse animators
     * run between 0 and contentHeight.
     */
    public int contentWidth = 0;
    public int contentHeight = 0;
    public DownloadItem downloadItem;
    public MainHandler handler;
    public Context context;
    /**
     * Set once the user confirmed the mobile-data dialog; afterwards download taps on a cellular
     * network start directly.
     */
    public boolean confirmShown = false;
    public ValueAnimator expandAnimator;
    public ValueAnimator.AnimatorUpdateListener expandListener;
    /**
     * When false, showStep hides the bottom panel and handleIntent neither auto-starts the item
     * nor registers this activity as a download listener.
     */
    public boolean autoDownload = true;
    public IDataFilter dataFilter;
    public IDownloadInfoFilter downloadInfoFilter;
    public RelativeLayout mainPanel;
    public ImageView logoView;
    public TextView appNameText;
    public TextView descText;
    public TextView detailText;
    public TextView functionDetailText;
    public TextView permissionDetailText;
    public TextView privacyDetailText;
    public RelativeLayout textDetailPanel;
    public TextView detailDescText;
    public TextView backLastStepView;
    public WebView webView;
    public LinearLayout bottomPanel;
    public TextView downloadButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public WeakReference<DownloadAppActivity> activityRef;
    public Bitmap iconBitmap;
    public View topSeparatorView;
    public View bottomSeparatorView;
    public View barrierView;
    /**
     * Page currently shown; starts at -1 so the first showStep call is never skipped.
     */
    public int currentStep = -1;
    /**
     * Detail text for the summary page, built by showStep(0) and reused until handleIntent clears
     * it.
     */
    public String cachedDetailText = "";
    public ValueAnimator collapseAnimator;
    public ValueAnimator.AnimatorUpdateListener collapseListener;
    /**
     * Report values collected lazily by fillReportParams; once non-null the map is never rebuilt.
     */
    public HashMap<String, String> reportParams;

    /**
     * These static accessors give CancelClickListener, ConfirmClickListener and the image callback
     * access to this activity's state.
     */
    public static ImageView getLogoView(DownloadAppActivity activity) {
        return activity.logoView;
    }

    public static void fillParams(DownloadAppActivity activity, IDataFilter filter) {
        activity.fillReportParams(filter);
    }

    /**
     * Always returns true; the shown caller ignores the result.
     */
    public static boolean markConfirmShown(DownloadAppActivity activity) {
        activity.confirmShown = true;
        return true;
    }

    public static DownloadItem getDownloadItem(DownloadAppActivity activity) {
        return activity.downloadItem;
    }

    /**
     * Back press collapses the panel instead of finishing at once; whether the activity then
     * finishes depends on the collapse listener's action check.
     */
    @Override
    public void onBackPressed() {
        animateCollapse();
    }

    /**
     * Dispatches taps by view id: outside and close taps collapse, detail labels switch pages,
     * back returns to the summary, and the download button and progress text drive the download.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rootPanel) {
            animateCollapse();
            fillReportParams(dataFilter);
        } else if (id == R.id.functionDetail) {
            showStep(1);
        } else if (id == R.id.permissionDetail) {
            showStep(2);
        } else if (id == R.id.privacyDetail) {
            showStep(3);
        } else if (id == R.id.normalAppDownload) {
            if (downloadItem != null) {
                // Checked in this order: a completed download gets its item action, an installed
                // app is handed to AppInstaller by package name, and anything else goes through
                // the network checks before starting.
                if (downloadItem.isCompleted()) {
                    downloadItem.performAction();
                    fillReportParams(dataFilter);
                } else if (downloadItem.isInstalled()) {
                    String packageName = null;
                    if (dataFilter != null && dataFilter.getDownloadInfo() != null) {
                        packageName = dataFilter.getDownloadInfo().getPackageName();
                    }
                    // Without a package name from the download info only a toast appears and
                    // nothing is opened.
                    if (!TextUtils.isEmpty(packageName)) {
                        AppInstaller.install(context, packageName);
                    } else {
                        new Toast(context);
                        Toast.makeText(AppContext.getContext(), StringUtil.get(""), Toast.LENGTH_SHORT).show();
                    }
                    fillReportParams(dataFilter);
                } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(StringUtil.get(""));
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // With no connected active network the tap only shows a toast and returns
                    // before report parameters are filled.
                    boolean on = networkInfo != null && networkInfo.isConnected();
                    if (!on) {
                        new Toast(context);
                        Toast.makeText(AppContext.getContext(), StringUtil.get(""), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean mobile = false;
                    ConnectivityManager mobileCheckManager = (ConnectivityManager) AppContext.getContext().getSystemService(StringUtil.get(""));
                    networkInfo = mobileCheckManager != null ? mobileCheckManager.getActiveNetworkInfo() : null;
                    // Type 0 is ConnectivityManager.TYPE_MOBILE, so mobile is true only for an
                    // active cellular connection; a null manager or network leaves it false.
                    if (networkInfo == null || networkInfo.getType() != 0) {
                        //no-op
                    } else {
                        mobile = true;
                    }
                    // Example: on Wi-Fi mobile is false and the download starts at once; on
                    // cellular the first tap opens the dialog, and after ConfirmClickListener sets
                    // confirmShown, or while the item is pending, later taps start directly.
                    if (!mobile || confirmShown || downloadItem.isPending()) {
                        fillReportParams(dataFilter);
                        downloadItem.startDownload();
                    } else {
                        fillReportParams(dataFilter);
                        // This path does not start the download itself; the dialog's confirm
                        // button runs the item's action and its cancel button only dismisses.
                        ConfirmDialog confirmDialog = new ConfirmDialog(this, StringUtil.get(""));
                        confirmDialog.titleText.setText(StringUtil.get(""));
                        confirmDialog.messageText.setText(StringUtil.get(""));
                        confirmDialog.cancelButton.setText(StringUtil.get(""));
                        confirmDialog.confirmButton.setText(StringUtil.get(""));
                        confirmDialog.cancelButton.setOnClickListener(new CancelClickListener(this, confirmDialog));
                        confirmDialog.confirmButton.setOnClickListener(new ConfirmClickListener(this, confirmDialog));
                        confirmDialog.show();
                    }
                }
            }
        } else if (id == R.id.backLastStep) {
            showStep(0);
        } else if (id == R.id.novel_banner_ad_close) {
            animateCollapse();
            fillReportParams(dataFilter);
        } else if (id == R.id.downloadProgressText) {
            if (downloadItem != null) {
                // 500ms 内的重复点击不处理
                long now = System.currentTimeMillis();
                boolean fastClick = true;
                // Example: taps at 1000, 1300 and 1600 ms; the second comes 300 ms after the
                // stored time and is dropped, the third 600 ms after and is handled. The stored
                // time is a static field on ClickGuard, not per activity.
                if (now - ClickGuard.lastClickTime >= 500L) {
                    ClickGuard.lastClickTime = now;
                    fastClick = false;
                }
                if (!fastClick) {
                    // Toggles: a running download is paused, any other state calls startDownload.
                    if (downloadItem.isDownloading()) {
                        Log.d(StringUtil.get(""), StringUtil.get(""));
                        downloadItem.pause();
                        fillReportParams(dataFilter);
                    } else {
                        Log.d(StringUtil.get(""), StringUtil.get(""));
                        downloadItem.startDownload();
                        fillReportParams(dataFilter);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-measures 100 ms later through handleMessage with force false, so the new panel height
        // applies at once rather than through an animation.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_LAYOUT, 100L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_download_app);
        context = AppContext.getContext();
        // The handler routes posted messages back to handleMessage; it has to exist before any
        // download callback or configuration change posts to it.
        handler = new MainHandler(this);
        rootPanel = findViewById(R.id.rootPanel);
        contentPanel = findViewById(R.id.contentPanel);
        titleText = findViewById(R.id.title);
        closeView = findViewById(R.id.novel_banner_ad_close);
        topSeparatorView = findViewById(R.id.topSeparator);
        scrollView = findViewById(R.id.scrollContent);
        mainPanel = findViewById(R.id.mainPanel);
        logoView = findViewById(R.id.appLogo);
        appNameText = findViewById(R.id.appName);
        descText = findViewById(R.id.appDesc);
        detailText = findViewById(R.id.appDetail);
        functionDetailText = findViewById(R.id.functionDetail);
        privacyDetailText = findViewById(R.id.privacyDetail);
        permissionDetailText = findViewById(R.id.permissionDetail);
        textDetailPanel = findViewById(R.id.textDetail);
        detailDescText = findViewById(R.id.detailDesc);

        //初始化WebView
        activityRef = new WeakReference<>(this);
        // The WebView is built in code, hidden, and placed between the two separators by BELOW and
        // ABOVE rules, which stretch its 0 height. showStep adds it to contentPanel only for web
        // pages.
        webView = new WebView(activityRef.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        params.addRule(RelativeLayout.BELOW, R.id.topSeparator);
        params.addRule(RelativeLayout.ABOVE, R.id.bottomSeparator);
        webView.setVisibility(View.GONE);
        webView.setLayoutParams(params);
        WebSettings webSetting = webView.getSettings();
        // A failing setting call skips the remaining ones in this block, and the page still opens
        // with whatever was applied.
        try {
            //  启用javascript
            webSetting.setJavaScriptEnabled(true);
            // 设置自适应屏幕，两者合用
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true); //缩放至屏幕大小
            // 缩放操作
            webSetting.setSupportZoom(true); // 支持缩放
            webSetting.setBuiltInZoomControls(true); // 设置内置的缩放控件
            //  启用localStorage
            webSetting.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT < 18) {
                webSetting.setSavePassword(false);
            }
            webSetting.setDatabaseEnabled(false);
            webSetting.setNeedInitialFocus(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webSetting.setMixedContentMode(0);
            }
        } catch (Exception e) {
        }
        // The shared user agent replaces the WebView default only when non-empty.
        String userAgent = AppContext.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            webSetting.setUserAgentString(userAgent);
        }
        //  webViewClient
        webView.setWebViewClient(new DetailWebViewClient(this));
        //  webViewChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundResource(R.color.fanti_ykn_elevated_primary_background);
        webView.loadUrl(StringUtil.get(""));
        bottomSeparatorView = findViewById(R.id.bottomSeparator);
        bottomPanel = findViewById(R.id.bottomPanel);
        backLastStepView = findViewById(R.id.backLastStep);
        downloadButton = findViewById(R.id.normalAppDownload);
        progressBar = findViewById(R.id.downloadProgressBar);
        progressText = findViewById(R.id.downloadProgressText);
        barrierView = findViewById(R.id.barrier);

        // contentPanel gets this listener too, so taps inside it are consumed there, match no
        // branch in onClick, and do not collapse the sheet the way taps on rootPanel do.
        ViewVisibility.setClickListener(this, new View[]{rootPanel, functionDetailText, permissionDetailText,
                privacyDetailText, downloadButton, backLastStepView, closeView, contentPanel, progressText});
        // Sizes are computed first: force true sets only the width, leaving the height to the
        // expand animator, which runs from 0 to the fresh contentHeight over 300 ms.
        updateLayoutSize(true);
        expandAnimator = ValueAnimator.ofInt(0, contentHeight);
        expandAnimator.setDuration(300L);
        if (expandListener == null) {
            expandListener = new HeightAnimListener(this, StringUtil.get(""));
        }
        expandAnimator.addUpdateListener(expandListener);
        expandAnimator.start();
        Intent intent = getIntent();
        // handleIntent runs after the animation starts and may finish the activity if the extras
        // are missing or incomplete.
        handleIntent(intent);

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 28) {
            //刘海屏使用扩展区域显示
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        applySystemUiVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager downloadManager = DownloadManager.getInstance();
        // Unregistering stops DownloadManager from calling back into a destroyed activity.
        downloadManager.listeners.remove(this);
        // The WebView is detached from the panel before it is stopped and destroyed.
        contentPanel.removeView(webView);
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(StringUtil.get(""), null);
            }
            webView.stopLoading();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Animators are cancelled and stripped of listeners so no later frame resizes
        // contentPanel.
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
            collapseAnimator.removeAllUpdateListeners();
            collapseAnimator = null;
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator.removeAllUpdateListeners();
            expandAnimator = null;
        }
        // Clearing the handler drops pending close and relayout messages.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Log.d(StringUtil.get(""), StringUtil.get(""));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-runs handleIntent for the new extras; showStep skips page work when the requested
        // step equals the current one.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Finishes the activity when the intent, its IDataFilter extra, the download info or the
     * resulting download item is missing; otherwise shows the requested step, default 0, and
     * attaches an existing or new DownloadItem.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        Serializable obj = bundle.getSerializable(StringUtil.get(""));
        String auto = bundle.getString(StringUtil.get(""), StringUtil.get(""));
        // autoDownload is true only when the auto extra, or its default, equals a fixed string
        // from StringUtil.
        autoDownload = StringUtil.get("").equals(auto);
        int step = bundle.getInt(StringUtil.get(""), 0);
        if (!(obj instanceof IDataFilter)) {
            finish();
            return;
        }
        dataFilter = (IDataFilter) obj;
        downloadInfoFilter = dataFilter.getDownloadInfo();
        if (downloadInfoFilter == null) {
            finish();
            return;
        }
        // The page is shown before the download item is resolved, and showStep never reads
        // downloadItem.
        showStep(step);
        DownloadManager manager = DownloadManager.getInstance();
        IDataFilter filter = dataFilter;
        DownloadItem item;
        if (filter != null && filter.getDownloadInfo() != null) {
            IDownloadInfoFilter downloadInfo = filter.getDownloadInfo();
            item = null;
            // 查找已存在的同一下载任务
            for (DownloadItem candidate : manager.tasks) {
                if (DownloadManager.isSameRequest(candidate.getRequest(), downloadInfo) && item == null) {
                    item = candidate;
                }
            }
            if (item == null) {
                // A new task gets a request with the URL, the manager's dispatcher and a place in
                // manager.tasks, then state 0 is dispatched for it.
                item = new DownloadTask();
                DownloadRequest request = new DownloadRequest();
                IDownloadInfoFilter newInfo = filter.getDownloadInfo();
                request.url = newInfo.getDownloadUrl();
                // UrlKeyUtil derives the key from the URL, the same derivation onDownloadStart
                // uses for the notification map.
                request.key = UrlKeyUtil.getKey(request.url);
                manager.lastDownloadInfo = newInfo;
                item.setRequest(request);
                item.setDispatcher(manager.dispatcher);
                item.init();
                manager.tasks.add(item);
                // The package name is copied onto the request only when the download info has a
                // non-empty one, for new and reused items alike.
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getPackageName())) {
                    item.getRequest().packageName = downloadInfo.getPackageName();
                }
                item.getRequest().setState(0);
                manager.dispatcher.dispatchUpdate(item.getRequest());
            } else if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getPackageName())) {
                item.getRequest().packageName = downloadInfo.getPackageName();
            }
            // downloadType is refreshed from the filter on both new and reused items.
            item.getRequest().downloadType = filter.getDownloadInfo().getDownloadType();
        } else {
            item = null;
        }
        downloadItem = item;
        if (downloadItem == null) {
            finish();
            return;
        }
        // Without auto-download the method stops here: no auto-start, no button refresh and no
        // listener registration.
        if (!autoDownload) {
            return;
        }
        downloadItem.autoStart();
        updateButtons();
        DownloadManager downloadManager = DownloadManager.getInstance();
        // The contains check prevents a second registration when onNewIntent runs handleIntent
        // again.
        if (!downloadManager.listeners.contains(this)) {
            downloadManager.listeners.add(this);
        }
        // Clearing the cache makes the next showStep(0) rebuild the detail text from the current
        // download info.
        cachedDetailText = null;
    }

    /**
     * Switches pages: 0 shows icon, name, title and details, 1 the introduction, 2 the permission
     * info, 3 the privacy URL. A repeated step is ignored.
     */
    public final void showStep(int step) {
        if (currentStep == step) {
            return;
        }
        // The bottom download panel follows autoDownload on every page change.
        ViewVisibility.setVisible(autoDownload, new View[]{bottomPanel, bottomSeparatorView});
        currentStep = step;
        String title = "";
        String content = "";
        if (step == 0) {
            titleText.setText(StringUtil.get(""));
            ViewVisibility.setVisible(true, new View[]{mainPanel, scrollView});
            if (webView != null) {
                ViewVisibility.setVisible(false, new View[]{textDetailPanel, webView, backLastStepView});
            }
            String url = downloadInfoFilter.getAppIconUrl();
            logoView.setVisibility(View.VISIBLE);
            ImageConfig config = new ImageConfig.Builder(context).url(url).build();
            // The icon is requested on every visit to the summary page; DownloadAppActivity$2 puts
            // the result into logoView or clears it on failure.
            AppContext.getImageManager().loader.load(config, new DownloadAppActivity$2(this));
            appNameText.setText(downloadInfoFilter.getAppName());
            String desc = dataFilter.getTitle();
            descText.setText(desc);
            // The description line is hidden when the filter's title is empty.
            ViewVisibility.setVisible(!TextUtils.isEmpty(desc), new View[]{descText});
            IDownloadInfoFilter info = downloadInfoFilter;
            // Example: with only a version set, the text is one labelled version line, trimmed so
            // no trailing newline remains; with no fields it is empty and detailText is hidden,
            // and an empty cache is rebuilt on the next visit.
            if (!TextUtils.isEmpty(cachedDetailText)) {
                content = cachedDetailText;
            } else if (info != null) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(downloadInfoFilter.getAppVersion())) {
                    sb.append(StringUtil.get(""))
                            .append(downloadInfoFilter.getAppVersion())
                            .append("\n");
                }
                if (!TextUtils.isEmpty(downloadInfoFilter.getAppUpdateTime())) {
                    sb.append(StringUtil.get(""))
                            .append(downloadInfoFilter.getAppUpdateTime())
                            .append("\n");
                }
                if (!TextUtils.isEmpty(downloadInfoFilter.getAppDeveloperName())) {
                    sb.append(StringUtil.get(""))
                            .append(downloadInfoFilter.getAppDeveloperName())
                            .append("\n");
                }
                content = sb.toString().trim();
                cachedDetailText = content;
            }
            detailText.setText(content);
            ViewVisibility.setVisible(!TextUtils.isEmpty(content), new View[]{detailText});
            scrollView.scrollTo(0, 0);
            return;
        }

        // Any step other than 0 to 3 leaves title and content empty and falls into the text page.
        if (step == 1) {
            title = StringUtil.get("");
            content = downloadInfoFilter.getAppIntroduction();
        } else if (step == 2) {
            title = StringUtil.get("");
            content = downloadInfoFilter.getAppPermissionInfo();
        } else if (step == 3) {
            title = StringUtil.get("");
            content = downloadInfoFilter.getAppPrivacyUrl();
        }

        // Step 1 is always plain text; steps 2 and 3 use the WebView only for non-null content
        // starting with a fixed prefix from StringUtil.
        boolean isWeb = (step == 2 || step == 3) && content != null && content.startsWith(StringUtil.get(""));
        if (!isWeb) {
            ViewVisibility.setVisible(true, new View[]{textDetailPanel, scrollView, backLastStepView});
            if (webView != null) {
                ViewVisibility.setVisible(false, new View[]{mainPanel, webView});
            }
            titleText.setText(title);
            // Null content leaves the previous detail text shown under the new title.
            if (content != null) {
                detailDescText.setText(content);
            }
            scrollView.scrollTo(0, 0);
        } else {
            if (webView != null) {
                // Clears the previously rendered page before the new one is loaded.
                webView.clearView();
            }
            if (webView != null) {
                ViewVisibility.setVisible(true, new View[]{backLastStepView, webView});
            }
            ViewVisibility.setVisible(false, new View[]{scrollView});
            // Empty content shows the WebView without loading anything; otherwise the view is
            // detached from any parent first, since a view can have only one parent, then added to
            // contentPanel.
            if (webView != null && !TextUtils.isEmpty(content)) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                contentPanel.addView(webView);
                webView.loadUrl(content);
            }
        }
    }

    /**
     * Each download callback first drops requests that do not match this activity's download info,
     * then hands UI work to the handler as a message.
     */
    @Override
    public final void onDownloadStart(DownloadRequest request) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        sendProgressMessage(MSG_DOWNLOAD_START, 0, 0);
        Log.d(StringUtil.get(""), StringUtil.get(""));
        if (downloadInfoFilter == null) {
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = downloadInfoFilter.getDownloadUrl();
        CharSequence title = downloadInfoFilter.getAppName();
        // The icon snapshot is taken once and cached in iconBitmap; the copy stays valid after the
        // drawing cache is turned off.
        Bitmap icon = iconBitmap;
        if (icon == null && logoView != null) {
            logoView.setDrawingCacheEnabled(true);
            // The cache is null while the logo is not laid out; the notification then goes without it.
            Bitmap cache = logoView.getDrawingCache();
            icon = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
            logoView.setDrawingCacheEnabled(false);
            iconBitmap = icon;
        }
        String key;
        if (!TextUtils.isEmpty(url)) {
            key = UrlKeyUtil.getKey(url);
            // The builder is stored in notificationBuilders under the URL key with an
            // indeterminate progress bar, low priority and a single alert; nothing is posted here.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), DownloadManager.getChannelId());
            ApplicationInfo applicationInfo = AppContext.getContext().getApplicationInfo();
            builder.setSmallIcon(applicationInfo.icon)
                    .setContentTitle(title)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setProgress(0, 0, true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);
            if (icon != null) {
                builder.setLargeIcon(icon);
            }
            downloadManager.notificationBuilders.put(key, builder);
        }
    }

    @Override
    public final void onDownloadProgress(DownloadRequest request, long process, long total) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        // updateProgress reads the displayed value from the item's request rather than from the
        // message.
        sendProgressMessage(MSG_INIT_PROGRESS, (int) process, (int) total);
    }

    @Override
    public final void onDownloadFinished(DownloadRequest request) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        sendProgressMessage(MSG_DOWNLOAD_FINISH, 0, 0);
        Log.d(StringUtil.get(""), StringUtil.get("") + request);
    }

    @Override
    public final void onDownloadCanceled(DownloadRequest request) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        // A cancelled download closes the activity after 100 ms through MSG_CLOSE_ACTIVITY.
        handler.sendEmptyMessageDelayed(MSG_CLOSE_ACTIVITY, 100L);
    }

    @Override
    public final void onDownloadPaused(DownloadRequest request, boolean paused) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        Log.d(StringUtil.get(""), StringUtil.get("") + paused);
        sendProgressMessage(MSG_DOWNLOAD_PAUSE, 0, 0);
    }

    @Override
    public final void onDownloadFailed(DownloadRequest request, boolean userCancel, long bytes, String error) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        sendProgressMessage(MSG_DOWNLOAD_ERROR, 0, 0);
        Log.d(StringUtil.get(""), StringUtil.get("") + userCancel + StringUtil.get("") + bytes + StringUtil.get("") + error);
    }

    @Override
    public final void onDownloadResume(DownloadRequest request) {
        if (!DownloadManager.isSameRequest(request, downloadInfoFilter)) return;
        Log.d(StringUtil.get(""), StringUtil.get(""));
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            case MSG_DOWNLOAD_FINISH:
            case MSG_DOWNLOAD_ERROR:
                updateButtons();
                break;
            case MSG_INIT_PROGRESS:
            case MSG_DOWNLOAD_START:
                updateProgress();
                break;
            case MSG_DOWNLOAD_PAUSE:
                progressText.setText(StringUtil.get(""));
                break;
            case MSG_CLOSE_ACTIVITY:
                finish();
                break;
            case MSG_UPDATE_LAYOUT:
                updateLayoutSize(false);
                break;
            default:
                break;
        }
    }

    /**
     * obtainMessage takes a message from the handler's pool; it is sent at once with no delay.
     */
    public final void sendProgressMessage(int what, int progress, int total) {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = progress;
        msg.arg2 = total;
        msg.obj = null;
        handler.sendMessage(msg);
    }

    /**
     * Switches the bottom panel to progress mode: the button is hidden, and the request's
     * progress, cast to int, sets the bar and sits between a fixed prefix and suffix in the text.
     */
    public final void updateProgress() {
        if (downloadItem != null && downloadItem.getRequest() != null) {
            int downloadProgress = (int) downloadItem.getRequest().progress;
            progressBar.setProgress(downloadProgress);
            progressText.setText(StringUtil.get("") + downloadProgress + StringUtil.get(""));
            ViewVisibility.setVisible(false, new View[]{downloadButton});
            ViewVisibility.setVisible(true, new View[]{progressBar, progressText});
        }
    }

    /**
     * States are checked in order installed, completed, downloading, other; pending gets its own
     * label, other states the default. While downloading, updateProgress hides the button, yet the
     * default label is still set on it.
     */
    public final void updateButtons() {
        if (downloadItem == null) return;
        String text = StringUtil.get("");
        if (downloadItem.isInstalled()) {
            text = StringUtil.get("");
            ViewVisibility.setVisible(true, new View[]{downloadButton});
            ViewVisibility.setVisible(false, new View[]{progressBar, progressText});
        } else if (downloadItem.isCompleted()) {
            text = StringUtil.get("");
            ViewVisibility.setVisible(true, new View[]{downloadButton});
            ViewVisibility.setVisible(false, new View[]{progressBar, progressText});
        } else if (downloadItem.isDownloading()) {
            updateProgress();
        } else {
            if (downloadItem.isPending()) {
                text = StringUtil.get("");
            }
            ViewVisibility.setVisible(true, new View[]{downloadButton});
            ViewVisibility.setVisible(false, new View[]{progressBar, progressText});
        }
        downloadButton.setText(text);
    }

    /**
     * Landscape gets fullscreen with hidden status and navigation bars, sticky immersive from API
     * 19; portrait, where orientation 1 is ORIENTATION_PORTRAIT, or missing resources or
     * configuration, only keeps a stable layout.
     */
    public final void applySystemUiVisibility() {
        Resources res = this.getResources();
        boolean isPortrait = res == null || this.getResources().getConfiguration() == null ||
                this.getResources().getConfiguration().orientation == 1;
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        if (!isPortrait) {
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
            if (Build.VERSION.SDK_INT >= 19) {
                visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(visibility);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Recomputes the panel only when the screen size changed. Example: a 1080x1920 portrait screen
     * gives width 1080 and height (int)(1920*0.55)=1056 with the barrier shown; a 1920x1080
     * landscape screen gives width min(1920, 375dp in px) and height min(864, 500dp in px) with
     * the barrier hidden.
     */
    public final void updateLayoutSize(boolean force) {
        applySystemUiVisibility();
        int currentW = ScreenUtil.getScreenWidth(context);
        int currentH = ScreenUtil.getScreenHeight(context);
        Log.d(StringUtil.get(""), StringUtil.get("") + currentW + StringUtil.get("") + currentH);
        if (!(currentW == screenWidth && currentH == screenHeight)) {
            screenWidth = currentW;
            screenHeight = currentH;
            contentHeight = (int) (currentH * 0.7f);
            AppContext.refresh();
            if (screenWidth > screenHeight) {
                contentWidth = Math.min(screenWidth, DimenUtil.dp2px(context, 375.0f));
                contentHeight = Math.min((int) (screenHeight * 0.8f), DimenUtil.dp2px(context, 500.0f));
                ViewVisibility.setVisible(false, new View[]{barrierView});
            } else {
                contentWidth = screenWidth;
                contentHeight = (int) (screenHeight * 0.55f);
                ViewVisibility.setVisible(true, new View[]{barrierView});
            }
            ViewGroup.LayoutParams params = contentPanel.getLayoutParams();
            params.width = contentWidth;
            // With force the height is left to the expand animator so the panel grows from 0;
            // otherwise the new height applies at once.
            if (!force) {
                params.height = contentHeight;
            }
            contentPanel.setLayoutParams(params);
        }
    }

    /**
     * Builds the map on the first call with a non-null filter and does nothing afterwards, keeping
     * that first filter's values; null download info leaves it empty for good. Entries from
     * getReportParamsMap come after the URL and package name and before the download type, so a
     * shared key takes the later value.
     */
    public final void fillReportParams(IDataFilter dataFilter) {
        if (dataFilter == null) return;
        if (reportParams == null) {
            reportParams = new HashMap<>();
            IDownloadInfoFilter downloadInfoFilter = dataFilter.getDownloadInfo();
            if (downloadInfoFilter != null) {
                reportParams.put(StringUtil.get(""), downloadInfoFilter.getDownloadUrl());
                reportParams.put(StringUtil.get(""), downloadInfoFilter.getPackageName());
                HashMap<String, String> map = dataFilter.getReportParamsMap();
                if (map != null) {
                    reportParams.putAll(map);
                }
                reportParams.put(StringUtil.get(""), downloadInfoFilter.getDownloadType());
            }
        }
    }

    /**
     * Each call starts a new animator from the current contentHeight down to 0 over 300 ms and
     * stores it in the field, while the single collapseListener is reused.
     */
    public final void animateCollapse() {
        collapseAnimator = ValueAnimator.ofInt(contentHeight, 0);
        collapseAnimator.setDuration(300L);
        if (collapseListener == null) {
            collapseListener = new HeightAnimListener(this, StringUtil.get(""));
        }
        collapseAnimator.addUpdateListener(collapseListener);
        collapseAnimator.start();
    }

    /**
     * Sets contentPanel's height to each animated value, holding the activity weakly and doing
     * nothing once it is collected or finishing. When its action equals a fixed string it finishes
     * the activity as the height drops below 10 px; later frames are then ignored because
     * isFinishing is true.
     */
    public static final class HeightAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public final WeakReference<DownloadAppActivity> activityRef;
        public String action;

        public HeightAnimListener(DownloadAppActivity activity, String action) {
            this.activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            DownloadAppActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                int height = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = activity.contentPanel.getLayoutParams();
                layoutParams.height = height;
                activity.contentPanel.setLayoutParams(layoutParams);
                if (StringUtil.get("").equals(action) && height < 10) {
                    activity.finish();
                }
            }
        }
    }
}
