/*
 * Sets up the application process: screen adaptation, request URLs and, depending on whether this
 * is the first launch, either a Umeng pre-init only or the full SDK set through initSdks (device
 * info, logger, xUtils, face-recognition license, analytics, ad SDK). It keeps two activity stacks
 * that callers fill and drain through the public add, remove and finish methods. Lifecycle
 * callbacks count started activities to track whether the app is in the background, and time the
 * gap between pause and resume to reopen WelcomeActivity after more than 180 seconds away. The
 * nested InstrumentationProxy wraps an Instrumentation, refuses activity starts whose intent
 * scheme begins with a blacklisted prefix, and forwards every other start by reflection.
 */
package com.calnovia.ehome;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.api.CustomController;
import com.milavex.sdk.api.InitCallback;
import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.ChannelUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.baidu.aip.fl.Config;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ixvonia.activity.NfcOpenDoorActivity;
import com.ixvonia.activity.StartOTDoorHomeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import org.xutils.x;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();

    public static String appName = "", appVersion = "", channelId = "", platformName = "";
    public static String deviceToken = null, userToken = null;
    private static App instance;
    /**
     * Filled only by addActivity; the lifecycle callbacks never touch it, and the last element is
     * treated as the top.
     */
    public Stack<Activity> activityStack = new Stack<>(); // Activity栈
    /**
     * A separate stack from activityStack, managed only by addTrackedActivity,
     * removeTrackedActivity, finishTrackedActivities and finishAllButTop.
     */
    public Stack<Activity> trackedActivities = new Stack<>();


    /**
     * Zero until the first pause, so the idle check in showWelcomeIfIdle cannot fire on the first
     * resume after a cold start.
     */
    private long lastPauseTime;
    private String appTag = "ehome";

    static {
        Executors.newFixedThreadPool(3);
    }

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it reaches zero only when no
     * activity is visible.
     */
    private int startedActivityCount = 0;       // 用于统计前后台状态的Activity启动数量
    private boolean inBackground = false;//是否处于后台

    public static App getInstance() {
        return instance;
    }

    public boolean isAppInBackground(){
        Log.i("isAppInBackground",""+inBackground);
        return inBackground;
    }
    /**
     * Device info is collected first so that AppConstants holds channel and version values before
     * the SDK initializers that follow run.
     */
    public void initSdks() {
        initDeviceInfo();

        initNetworkSdk();

        x.Ext.init(this);
        initLicenseConfig();//初始化人脸识别配置

        initUmeng(false);
        initMilaVexSdk();

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes from secondary dex files can load before
        // onCreate references them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance returns this object for any code run later in
        // onCreate; it returns null before this point.
        instance = this;

        AutoSize.checkAndInit(this);
        AutoSizeConfig.getInstance()
                //是否屏蔽系统字体大小对 AndroidAutoSize 的影响, 如果为 true, App 内的字体的大小将不会跟随系统设置中字体大小的改变
                .setExcludeFontScale(true)
                .setUseDeviceSize(true);
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                //加入的 Activity 将会放弃屏幕适配
                .addCancelAdaptOfActivity(StartOTDoorHomeActivity.class)
                .addCancelAdaptOfActivity(WelcomeActivity.class);
        d.a.a.o.a(this);
        initScreenMetrics();//初始化屏幕参数
        ApiRequestBuilder.initUrls(this);

        // On first launch only the Umeng pre-init runs, and nothing in this method calls initSdks
        // in that branch.
        if(AppPrefs.isFirstEnterApp1()){//第一次进入初始化一些基础的东西
            initUmeng(true);
        }else{
            initSdks();
        }

        registerLifecycleCallbacks();//注册生命周期状态回调
    }


    private void initMilaVexSdk(){
        // Both flags are read once and captured as finals, so the controller keeps returning these
        // values until the process restarts.
        final boolean hadLocationPermission = PrefsHelper.getBoolean2(this, "hadLocationPermission", false);
        final boolean hadLoadOpenAd = PrefsHelper.getBoolean2(this, "hadLoadOpenAd", false);
        //开启个性化广告投放
        MilaVexSdk.getInstance().setPersonalizedAdvertisingOn(true);
        String appid = getResources().getString(R.string.milavex_app_id);
        Map<String, Object> customData = new HashMap<>();
        customData.put("custom_key", "custom_value");
        MilaVexSdk.getInstance().init(this, new MilaVexSdkConfig.Builder()
                .appId(appid)
                .userId("")
                .showLog(false)
                .addCustomData(customData)
                .customController(new CustomController() {
                    //是否允许SDK主动使用地理位置信息
                    @Override
                    public boolean canReadLocation() {
                        return hadLocationPermission;
                    }
                    //是否允许SDK主动使用手机硬件参数，如：imei
                    @Override
                    public boolean canUsePhoneState() {
                        // Answers from the stored hadLoadOpenAd flag, not from a phone-state
                        // permission check.
                        return hadLoadOpenAd;
                    }
                    //是否允许SDK主动使用Android Id
                    @Override
                    public boolean canUseAndroidId() {
                        return true;
                    }
                    //当{@link #canUsePhoneState()}选项设置为false时，可传此字段供sdk使用
                    @Override
                    public String getImei() {
                        return "";
                    }
                    //当{@link #canUseAndroidId()}选项设置为false时，可传此字段供sdk使用
                    @Override
                    public String getAndroidId() {
                        // Taken from AppPrefs rather than read from the system.
                        String androidId = AppPrefs.getAndroidId();
                        return androidId;
                    }
                    //返回目前的安装列表供ADN使用，列表中的每个String为应用包名
                    @Override
                    public List<String> getInstallPackages() {
                        // Returns a fixed two-element list regardless of what is installed on the
                        // device.
                        final List<String> mPackageNames = new ArrayList<>();
                        mPackageNames.add("com.t1.aa");
                        mPackageNames.add("com.t2.bb");
                        return mPackageNames;
                    }})
                .setInitCallback(new InitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "init--------------onSuccess-----------");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "init--------------onFail-----------" + code + ":" + msg);
                    }
                })
                .build());
        // Both setDataDirectorySuffix and Application.getProcessName require API 28, and the
        // suffix gives each process its own WebView data directory; the framework throws if
        // WebView was already used in this process, which the catch reports.
        if (Build.VERSION.SDK_INT >= 28){
            // Android 9.0 起按进程名为 WebView 设置数据目录后缀
            try {
                WebView.setDataDirectorySuffix(getProcessName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void initLicenseConfig(){
        // Static fields that the face-recognition library reads; both values come from string
        // resources.
        Config.licenseID = getResources().getString(R.string.id);
        Config.licenseFileName = getResources().getString(R.string.object_to_find);
    }


    /**
     * 初始化屏幕相关参数
     */
    private void initScreenMetrics() {
        // If the window service is null, the metrics keep their default zero values and
        // screenWidth and screenHeight become 0.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
        // Density comes from the resources' metrics rather than from the display queried above.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();//获取屏幕的分辨率和密度
        AppConstants.density = displayMetrics.density;//屏幕的逻辑密度
    }




    private void initDeviceInfo() {
        AppConstants.channel = ChannelUtils.getChannel(this);
        AppConstants.uuid = ChannelUtils.getDeviceId(this);

        ApplicationInfo info = null;
        try {
            info = this.getPackageManager().getApplicationInfo(
                    this.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            AppConstants.versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            AppConstants.versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try block so that a failed lookup above, which leaves info null, only
        // prints a trace while the device fields below are still filled.
        try {
            if (info.metaData != null) {
                AppConstants.umengChannel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppConstants.manufacturer = Build.MANUFACTURER;
        AppConstants.model = Build.MODEL;
        AppConstants.osVersion = Build.VERSION.RELEASE;
        // Build values are normalized to "" so later string handling never sees null.
        if (TextUtils.isEmpty(AppConstants.manufacturer))
            AppConstants.manufacturer = "";
        if (TextUtils.isEmpty(AppConstants.model))
            AppConstants.model = "";
        if (TextUtils.isEmpty(AppConstants.osVersion))
            AppConstants.osVersion = "";

        // Persists whatever versionCode holds at this point.
        AppPrefs.setAppVersionCode(AppConstants.versionCode);
    }


    /**
     * Despite its name, it only installs a Logger adapter whose isLoggable rejects every message,
     * so Logger calls print nothing.
     */
    private void initNetworkSdk() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        PrettyFormatStrategy sdkConfig = builder.build();
        // 关闭日志输出
        Logger.addLogAdapter(new AndroidLogAdapter(sdkConfig) {
            @Override
            public boolean isLoggable(int code, @Nullable String message) {
                return false;
            }
        });
    }

    public void addTrackedActivity(Activity activity) {
        trackedActivities.add(activity);
    }

    /**
     * Finishes each non-null entry and then clears the stack; if anything throws, the trace is
     * printed and the stack is left uncleared.
     */
    public void finishTrackedActivities() {
        try {
            Iterator<Activity> it = trackedActivities.iterator();
            while (it.hasNext()) {
                Activity object = it.next();
                if (object != null) {
                    object.finish();
                }
            }
            trackedActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeTrackedActivity(Activity activity) {
        try {
            trackedActivities.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every entry except the last and keeps only the last. Example: [A, B, C] finishes A
     * and B and leaves [C]; the size stays the same during the loop because finish does not remove
     * entries.
     */
    public void finishAllButTop() {
        try {
            for (int i = 0; i < trackedActivities.size(); i++) {
                if (i != trackedActivities.size() - 1) {
                    Activity activity = trackedActivities.get(i);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
            if (trackedActivities.size() > 0) {
                Activity activity = trackedActivities.get(trackedActivities.size() - 1);
                trackedActivities.clear();
                trackedActivities.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The zero-to-one transition marks the return to the foreground. When moving from
                // A to B, B starts (count 2) before A stops (count 1), so in-app navigation never
                // reaches zero.
                if (startedActivityCount == 0) {
                    inBackground = false;
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                showWelcomeIfIdle(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The pause time is the reference point for the idle check done on the next
                // resume.
                lastPauseTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    // 离开超过180秒后回到前台时重新打开欢迎页
    private void showWelcomeIfIdle(Activity activity) {
        long now = System.currentTimeMillis();
        long lastPause = this.lastPauseTime;
        // 180000 ms is 180 s. Example: a pause at t followed by a resume at t + 200000 launches
        // WelcomeActivity on top of the resumed activity. WelcomeActivity itself is excluded, so
        // it never relaunches itself.
        if (lastPause > 0L && now - lastPause > 180000 && !(activity instanceof WelcomeActivity)) {
            // NfcOpenDoorActivity is exempt; the timestamp is still refreshed before returning.
            if (activity instanceof NfcOpenDoorActivity) {
                this.lastPauseTime = now;
                return;
            }
            Intent intent = new Intent(activity, WelcomeActivity.class);
            activity.startActivity(intent);
        }
        // Refreshed on every resume, so when WelcomeActivity is started, the resulting pause and
        // resume are close together and do not trigger it again.
        this.lastPauseTime = now;
    }

    /**
     * Compares exact classes, so subclasses do not match, and it searches only activityStack.
     */
    public boolean isActivityOpen(Class<?> cls) {
        for (int i = 0; i < this.activityStack.size(); i++) {
            if ((this.activityStack.get(i) != null) && (this.activityStack.get(i).getClass().equals(cls)))
                return true;
        }
        return false;
    }

    /**
     * With true, only preInit runs. With false, the full init runs with logging off, manual page
     * collection and process events enabled.
     */
    private void initUmeng(boolean isPre) {
        String str = getResources().getString(R.string.mobile_secret);
        if (isPre) {
            UMConfigure.preInit(this, str, null);
        } else {
            //setPageCollectionMode : 集成方式
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(this, str, null, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        }
    }

    /**
     * Finishes every non-null entry but leaves them all in activityStack.
     */
    public void finishAllActivities() {
        try {
            Iterator<Activity> it = activityStack.iterator();
            while (it.hasNext()) {
                Activity object = it.next();
                if (object != null) {
                    object.finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removing a null or absent activity leaves the stack unchanged; finish is then called only on
     * a non-null activity.
     */
    public void removeAndFinishActivity(Activity activity) {
        try {
            activityStack.remove(activity);
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //将当前Activity推入栈中
    public void addActivity(Activity activity) {
        this.activityStack.add(activity);
    }

    //获取栈顶Activity
    public Activity getTopActivity() {
        if (activityStack.size() > 0) {
            Activity activity = activityStack.get(activityStack.size() - 1);
            return activity;
        }
        return null;
    }

    //结束任务栈中指定Activity
    public void finishActivityOfClass(Class<?> cls) {
        // The break right after removal stops the for-each loop, which would otherwise hit a
        // ConcurrentModificationException on its next step; only the first matching instance is
        // finished.
        for (Activity act : this.activityStack) {
            if (act.getClass().equals(cls)) {
                removeAndFinishActivity(act);
                break;
            }
        }
    }

    /**
     * execStartActivity is hidden in the Instrumentation API, so this proxy declares the same
     * signature and forwards to the wrapped instance by reflection.
     */
    public static class InstrumentationProxy extends Instrumentation {
        private static final String TAG = "InstrumentationProxy";
        private Instrumentation mInstrumentation;

        public InstrumentationProxy(Instrumentation base) {
            mInstrumentation = base;
        }

        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent,
                                          int requestCode, android.os.Bundle options) {
            Log.i("InstrumentationProxy", "execStartActivity() >>> execStartActivity:");
            String className = "";
            try {
                // An empty preference yields a single "" element; empty prefixes are skipped below.
                String[] this_haibao_black_arr = AppPrefs.getKyyBlack().split(",");

                ComponentName cn = intent.getComponent();
                if (cn != null) {
                    className = cn.getClassName();
                    Log.i(TAG, "execStartActivity() >>> componentName:" + cn.getClassName() + " packageName:" + cn.getPackageName());
                }
                Log.i(TAG, "execStartActivity() >>> who:" + who + " scheme:" + intent.getScheme());
                String schemeStr = intent.getScheme();
                // Only intents with a non-empty scheme are checked. Example: with the preference
                // "abc,xyz", a scheme "abcd" matches "abc" and the start is refused by returning
                // null.
                if (!TextUtils.isEmpty(schemeStr)){//判断是不是快应用url
                    for (String hf:this_haibao_black_arr){
                        if (!TextUtils.isEmpty(hf) && schemeStr.startsWith(hf)){//判断是否以黑名单前缀开头
                            Log.i(TAG, "execStartActivity() >>> scheme:" + schemeStr + " 包含黑名单:" + hf);
                            return null;//含有快应用的case，拦截
                        }
                    }
                }
                Log.i("execStartActivity", schemeStr+"--判断不是快应用");
                //判断不是快应用，执行下一步
                Method execStartActivity = Instrumentation.class.getDeclaredMethod(
                        "execStartActivity",
                        Context.class, IBinder.class, IBinder.class, Activity.class,
                        Intent.class, int.class, Bundle.class);
                // Any exception thrown by the real start arrives wrapped in an
                // InvocationTargetException and goes to the catch below.
                ActivityResult acr = (ActivityResult) execStartActivity.invoke(mInstrumentation, who,
                        contextThread, token, target, intent, requestCode, options);
                return acr;
            } catch (Exception e){
                Log.i("execStartActivity", "报错打断："+e.getMessage());
                if ("com.android.browser.BrowserActivity".equals(className)){
                    throw sneakyThrow(new Exception(e.toString()));
                }
                return null;
            }
        }

        // 不声明即抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
