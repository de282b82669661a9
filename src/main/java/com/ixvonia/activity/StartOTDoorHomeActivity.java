/*
 * Runs the home screen for opening doors. It loads the user's houses, doors and banners from the
 * server, shows the doors in a swipeable list, and opens the selected door by a tap, a shake, a
 * password dialog, a server request, or a Bluetooth LE scan followed by a GATT write. Every open
 * attempt is a precheck request followed by an open request. The precheck's successToastType
 * decides whether a red packet, a picture ad, a VIP notice or an SDK interstitial comes before or
 * after the door opens, and the ad outcome is reported back through openAdSuccessBo. Shared flags
 * (opening, adLoading, adClicked, usingBle, bleOpenDone and the inherited isCanShake) block
 * re-entry, so a second tap or shake during an attempt is ignored until resetOpenState or a dialog
 * dismissal re-enables it. Doors are cached twice per village: the raw server response, applied at
 * once on refresh, and a user-sorted list that overrides the server order.
 */
package com.ixvonia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;
import com.milavex.sdk.api.InterstitialAd;
import com.milavex.sdk.api.InterstitialAdListener;
import com.milavex.sdk.api.NativeAdAllEventListener;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdLoadListener;
import com.milavex.sdk.api.NativeUnifiedAd;
import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.ad.render.NativeAdViewBuilder;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.bluetooth.BluetoothLeService;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.OpenDoorCallback;
import com.calnovia.ehome.callback.SimpleHttpCallback;
import com.calnovia.ehome.callback.StringCallback;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.entity.BannerSerBean;
import com.calnovia.ehome.entity.DoorBo;
import com.calnovia.ehome.entity.ImgBo;
import com.calnovia.ehome.entity.OpenAdBean;
import com.calnovia.ehome.entity.OpenDoorSuccessAdBo;
import com.calnovia.ehome.entity.result.OpenDoorPreCheckResultBo;
import com.calnovia.ehome.entity.result.OpenDoorResultV2Bo;
import com.calnovia.ehome.eunms.AdShowRuleStatusEnum;
import com.calnovia.ehome.eunms.AdShowStatusEnum;
import com.calnovia.ehome.eunms.OpenSuccessToastTypeEnum;
import com.calnovia.ehome.event.FlagEvent;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.listener.ShakeHelper;
import com.calnovia.ehome.offLine.OpenCountEntity;
import com.calnovia.ehome.offLine.OpenRecordManager;
import com.calnovia.ehome.utils.AdShowController;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.utils.UniqueKeyTracker;
import com.calnovia.ehome.view.AutoTextView;
import com.calnovia.ehome.view.BleWarnDialog;
import com.calnovia.ehome.view.StatusBarHelper;
import com.calnovia.ehome.view.StatusBarView;
import com.calnovia.ehome.widget.IBeaconDialog;
import com.calnovia.ehome.widget.ShowPwdDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.AJOpenAdDialog;
import com.ixvonia.widget.DSWarnInfoDialog;
import com.ixvonia.widget.OnOpenListener;
import com.ixvonia.widget.OpenResultDialog;
import com.ixvonia.widget.PrivacyUpdateDialog;
import com.ixvonia.widget.RedPacketDialog;
import com.ixvonia.widget.VipWarnDialog;
import com.ixvonia.widget.banner.CardSlidePanel;
import com.umeng.analytics.MobclickAgent;

import app.core.common.AppState;
import app.core.common.MiniProgramLauncher;
import lib.common.util.ToastHelper;
import app.data.user.UserManager;
import lib.common.util.Validator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * Depends on inherited members that it calls without qualification: mContext, isCanShake,
 * showProgress and closeProgress, showBle and showLocation for permissions, initUser, reqUpdate,
 * and the update, download and fill-info dialogs. isRegisterEvent at the end turns on EventBus
 * delivery to onEventMainThread.
 */
public class StartOTDoorHomeActivity extends BaseActivity {
    private static final String TAG = StartOTDoorHomeActivity.class.getSimpleName();
    RecyclerView doorRecyclerView;
    private  VipWarnDialog vipWarnDialog;
    private  int bannerWidth;
    private  int bannerHeight;
    /**
     * Rebuilt on every successful precheck and sent with the following open or control request. Ad
     * callbacks that run later overwrite its open-ad status, so it always describes the most
     * recent attempt only.
     */
    private  OpenDoorSuccessAdBo openAdSuccessBo;      //开门上报的广告实体信息
    /**
     * Set by the last successful precheck. It is read again when the open request returns and
     * inside the interstitial callbacks, and all of those readers assume that a precheck has
     * already succeeded.
     */
    private  OpenDoorPreCheckResultBo preCheckResult;  //预开门返回数据
    /**
     * decideShowAd fills this controller's show status during the SDK_AD precheck branch. Every
     * later branch on AD_SDK_SHOW, AD_SDK_SHOW_WAIT, AD_SDK_NO_SHOW or AD_SDK_LIMIT reads that
     * same status, including the interstitial and safety-check callbacks.
     */
    private  AdShowController adShowController;
    /**
     * Result of the latest successful open or control request. Its cuId and logId feed ad-status
     * saving, red packets and ad click tracking. The ad callbacks check it for null because an
     * interstitial can load before any open has succeeded.
     */
    private  OpenDoorResultV2Bo openResult;
    /**
     * Has two roles. Its count marks the kind of attempt: postOpenDoor sets 0 for the regular open
     * and startOpenDoor sets 1 for open or 2 for close. addIfAbsent on a reason key decides which
     * one of the ad-loaded, ad-failed and safety-timeout handlers continues the door flow for one
     * interstitial request.
     */
    private  UniqueKeyTracker uniqueKeyTracker;
    //引导页
    private  ImageView guideImageFirst = null,guideImageSecond=null,guideImageThird=null;
    /**
     * Created on the first shop-banner click and reused. Its listener is replaced on every click
     * so that it captures the current banner.
     */
    private   DSWarnInfoDialog warnInfoDialog;
    //开门密码显示弹窗
    private   ShowPwdDialog showPwdDialog;
    //开门结果弹窗
    private   OpenResultDialog openResultDialog;
    //红包弹窗
    private   RedPacketDialog redPacketDialog;
    //开门广告弹窗
    private   AJOpenAdDialog openAdDialog;
    /**
     * Door targeted by the current attempt. It is set before each request and is the id under
     * which the Bluetooth callbacks write offline open logs.
     */
    private   String currentDoorId;//当前门的id


    /**
     * Address of the scan result that matched the door. onServiceConnected and every reconnect in
     * gattReceiver connect to this address.
     */
    private   String bleAddress;
    private   BluetoothAdapter bluetoothAdapter;
    private   BluetoothLeScanner bleScanner;

    /**
     * Ads delivered by the native banner load. bindNativeAd only uses the first entry.
     */
    private   List<NativeAdData> nativeAdList;

    /**
     * Non-null only between onServiceConnected and a disconnect or unbind. gattReceiver checks it
     * before reconnecting, and finishBleOpen and onDestroy clear it.
     */
    private   BluetoothLeService bleService;

    @Bind(R.id.bannerRV)
    RelativeLayout bannerRV;
    @Bind(R.id.bannerIv_share)
    ImageView bannerShareIv;

    @Bind(R.id.openBannerView)
    CardSlidePanel bannerView;
    @Bind(R.id.centerLay)
    RelativeLayout centerLay;
    /**
     * Most recently created interstitial. The listener reads this field rather than a local, so
     * after a newer load it refers to the newer ad; interstitialAds keeps every ad so that all of
     * them can be destroyed.
     */
    private   InterstitialAd interstitialAd;

    /**
     * Start time of the current scan. stopBleScan and startBleScan stamp it, and onBleDeviceFound
     * gives up once a scan result arrives more than 10 000 ms after it without a match.
     */
    private  long lastOpenTime;
     @Bind(R.id.doorNameTv)
    TextView doorNameTv;
    @Bind(R.id.doorTopView)
    RelativeLayout doorTopView;
    @Bind(R.id.doorViewMain)
    RelativeLayout doorViewMain;

    /**
     * Loader for the banner's native ad. onDestroy destroys it.
     */
    private   NativeUnifiedAd nativeAd;
    /**
     * View for the banner's first card. It stays null until bindNativeAd builds or receives it,
     * and loadNativeBanner clears it, so while a load is pending the placeholder banner is left
     * out of the panel.
     */
    private   View nativeFeedView;
    @Bind(R.id.flickLay)
    RelativeLayout flickLay;

    /**
     * Houses returned by loadHouses. The list is replaced in place, never reassigned.
     */
    private   ArrayList<HouseDetailResult> houseList;
    private   IBeaconDialog iBeaconDialog;
    /**
     * Index into houseList. If no house is marked selected, it keeps its previous value.
     */
    private   int selectedHouseIndex;

    /**
     * Legacy scan callback, created once and reused. stopBleScan needs this same instance to stop
     * the scan.
     */
    private   BluetoothAdapter.LeScanCallback leScanCallback;
    @Bind(R.id.iv_close_door)
    ImageView ivCloseDoor;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    @Bind(R.id.iv_open_door)
    ImageView ivOpenDoor;

    //服务器返回的门列表
    private   ArrayList<DoorBo> doorListOriginal;
    /**
     * Shake sensor wrapper. onClick installs its listener; onResume starts it, onPause and
     * showOpeningOverlay stop it, and resetOpenState restarts it after 3 s.
     */
    private   ShakeHelper shakeHelper = null;
    /**
     * Callback for the BluetoothLeScanner path. It is created once, and stopBleScan must pass the
     * same instance.
     */
    private   ScanCallback scanCallback;
    /**
     * User-sorted door order, stored as Gson JSON under AppPrefs.getStringValue(villageId). When
     * it is non-empty, initDoorList shows it instead of the server order.
     */
    private   ArrayList<DoorBo> cachedDoorList;
    /**
     * The list that the UI and selectedDoorIndex refer to. initDoorList points it at either
     * cachedDoorList or doorListOriginal, without copying.
     */
    private   ArrayList<DoorBo> doorList;
    /**
     * Door object of the running attempt, taken from the handler message or from startBleScan.
     * onOpenSucceeded reads it to decide whether the scan must be stopped.
     */
    private   DoorBo currentDoorBo;
    @Bind(R.id.layout_oc_door)
    LinearLayout layoutOcDoor;
    /**
     * False while an interstitial is on screen, from the cached-load callback until it closes.
     * resetOpenState re-enables shaking only while this is true.
     */
    private   boolean adDismissed=true;
    @Bind(R.id.lockImg)
    ImageView lockImg;
    @Bind(R.id.nullBg)
    View nullBg;
    @Bind(R.id.nullTopView)
    RelativeLayout nullTopView;
    @Bind(R.id.openTimeTv)
    TextView openTimeTv;
    /**
     * null means the door RecyclerView must be built from scratch on the next initDoorList.
     * showEmptyState sets it to null.
     */
    private   OnOpenListener doorListAdapter;
    /**
     * Latches once a matching device has been acted on, so later scan results in the same attempt
     * are ignored. Both permission callbacks reset it before starting a scan.
     */
    private  boolean bleDeviceFound;
    /**
     * Set when GATT services are discovered, cleared on disconnect or before a reconnect. The 10 s
     * connect timeout in onBleDeviceFound checks it.
     */
    private  boolean bleServicesDiscovered;
    @Bind(R.id.pointLayout)
    LinearLayout pointLayout;
    private   Vibrator vibrator;
    @Bind(R.id.ringImg)
    ImageView ringImg;
    @Bind(R.id.ringImgDefault)
    ImageView ringImgDefault;
    private   AutoTextView autoTextView;
    @Bind(R.id.sortIv)
    ImageView sortIv;

    @Bind(R.id.statusBarView)
    StatusBarView statusBarView;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Sent to the server together with rssi on precheck and open. Only a type-four beacon match
     * fills it, and the handler clears it for every non-"yty" attempt.
     */
    private String bleDeviceName;
    /**
     * Current house. It comes first from the "cm" intent extra and is replaced by initHouseUser.
     * onDoorListFetched uses it when no village id is stored yet.
     */
    private   HouseDetailResult houseDetail;

    /**
     * Player for the open sound. It is prepared in onCreate and released by releaseMediaPlayer,
     * after which playSound catches the failed start.
     */
    private   MediaPlayer mediaPlayer;
    /**
     * Index into doorList. Callers index doorList with it directly, so it has to be valid whenever
     * doorList is non-empty. selectDoor sets it, and initDoorList resets it to 0 whenever the list
     * view is rebuilt.
     */
    private  int selectedDoorIndex = 0;
    private  int bannerIndex;
    /**
     * Set when a precheck or open request fails. While both usingBle and this flag are set,
     * dismissOpenProgress leaves the overlay up, and startBleScan skips the network open for
     * type-three doors. resetOpenState clears it.
     */
    private  boolean openFailed;
    /**
     * What the banner panel actually shows: bannerList, minus the ad placeholder at index 0 while
     * no ad view exists.
     */
    private  List<BannerSerBean> bannerDisplayList;
    private  PrivacyUpdateDialog privacyDialog;
    /**
     * Receives the messages posted by triggerOpen 100 ms after the overlay appears, and also
     * carries the delayed shake restart, the scan fallback check and the interstitial throttle
     * runnables.
     */
    @SuppressLint("HandlerLeak")
    private  Handler doorMessageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            currentDoorBo = bundle.getParcelable("doorBo");
            // A null type or the type "yty" makes the message do nothing, and the overlay stays
            // until something else resets it.
            String openType = bundle.getString("type");
            bundle.getString("code");
            if (openType != null && !openType.equals("yty")) {
                // Clears data from earlier scans, so a network open started here reports no device
                // name and an rssi of -120.
                bleDeviceName = "";
                rssi = -120;
                // openType "2" shows the stored password and "1" forces a network open. Otherwise
                // a non-empty bluetoothName selects the Bluetooth path, and anything else falls
                // back to the network. These checks read the door at selectedDoorIndex in
                // doorList.
                if (doorList.get(selectedDoorIndex).openType != null && doorList.get(selectedDoorIndex).openType.equals("2")) {
                    showPasswordDialog();
                } else if((doorList.get(selectedDoorIndex).openType != null && doorList.get(selectedDoorIndex).openType.equals("1"))){
                    usingBle = false;
                    // autoSwitch is true when signalInt is missing or equals "1". For example,
                    // signalInt "0" passes false.
                    openDoorById(bundle.getString("doorId"), currentDoorBo.signalInt == null || "1".equals(currentDoorBo.signalInt));
                }else if(!StringUtils.isEmpty(currentDoorBo.bluetoothName)){
                    // Type-four doors (beacon style) go straight to scanning. Other Bluetooth
                    // doors first go through openDoorBle, which marks the attempt as Bluetooth and
                    // sets currentDoorId.
                    if (currentDoorBo.isOpenTypeFour()) {
                        openBleWithPermission(false);
                    } else {
                        openDoorBle();
                    }
                }else {
                    usingBle = false;
                    openDoorById(bundle.getString("doorId"), currentDoorBo.signalInt == null || "1".equals(currentDoorBo.signalInt));
                }
            }
        }
    };
    /**
     * True from the start of a request until it finishes or fails. postOpenDoor returns early
     * while it is set, and in that case only restarts the shake sensor.
     */
    private  boolean opening = false;
    /**
     * Every device seen by any scan this activity has run. It is never cleared here, so a device
     * found in an earlier attempt is checked again on the next scan result.
     */
    private  ArrayList<BluetoothDevice> scannedDevices = new ArrayList<BluetoothDevice>();
    /**
     * Request code for the enable-Bluetooth prompt, which onActivityResult checks.
     */
    private   int bleRequestCode = 1;

    /**
     * Makes checkLocationPermission run only on the first window-focus change after onCreate.
     */
    private  boolean needInitLayout = false;


    /**
     * Maps an address to the upper-case hex of the first scan record seen for that device. Later
     * records from the same device are not stored.
     */
    private  HashMap<String, String> deviceScanRecords = new HashMap<String, String>();


    /**
     * Maps an address to its latest rssi, updated on every scan result, including for devices that
     * are already known.
     */
    private  HashMap<String, Integer> deviceRssi = new HashMap<String, Integer>();


    /**
     * Last banner list received, kept as delivered. isBannerListChanged compares against it, and
     * bindNativeAd uses it to rebuild the display list with the ad placeholder restored.
     */
    private  List<BannerSerBean> bannerList;

    /**
     * Bound from onBleDeviceFound. As soon as the service connects, it connects to bleAddress, and
     * the resulting GATT broadcasts reach gattReceiver. A connection that arrives while the
     * activity is finishing is ignored.
     */
    private  final ServiceConnection bleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            if (isFinishing()) return;
            bleService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            // A failed initialize is only logged, and the connect below is attempted anyway.
            if (!bleService.initialize()) {
                Logger.d(TAG + ": Unable to initialize Bluetooth");
            }
            // Automatically connects to the device upon successful start-up initialization.
            bleService.connect(bleAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };


    /**
     * Shared spin animation, built on first use and reused.
     */
    private  RotateAnimation rotateAnimation;
    /**
     * Set after a legacy scan finds nothing within 3 s. From then on, starting and stopping scans
     * for type-four doors use BluetoothLeScanner. No code in this class sets it back to false.
     */
    boolean scanFallback = false;


    /**
     * -120 means no reading. onBleDeviceFound overwrites it with the rssi of each candidate it
     * checks, and postOpenDoor and openDoorViaServer send it as text.
     */
    private  int rssi = -120;

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.
    private  final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can still arrive while the activity finishes; they are only logged then.
            if (isFinishing()) {
                logBle("完成");
                return;
            }
            final String action = intent.getAction();
            logBle(action);
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                logBle("蓝牙设备已经连接");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A disconnect before the open completes triggers an immediate reconnect to the
                // same address, and during an active Bluetooth attempt it also records an offline
                // log with code "3".
                logBle("蓝牙（断开），准备重连…");
                bleServicesDiscovered = false;
                if (!bleOpenDone && bleService != null) {
                    bleService.connect(bleAddress);
                }
                if (!bleOpenDone && usingBle) {
                    OpenRecordManager.getInstance().addOpenLog(currentDoorId, "3");
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                logBle("蓝牙连接成功，请求开门…");
                // Only the first discovery in an attempt sends the command. usingBle is cleared
                // here, so a rediscovery after a reconnect writes nothing. The command is written
                // 500 ms after discovery.
                bleServicesDiscovered = true;
                if (usingBle && bleService != null) {
                    bleOpenDone = false;
                    usingBle = false;
                    doorViewMain.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doorViewMain.removeCallbacks(this);
                            prepareBleBytes();
                            sendBleData();
                        }
                    }, 500);
                }
            } else if ("com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED".equals(action)) {
                // When services are not found, the code reconnects and, during a Bluetooth
                // attempt, logs code "2".
                logBle("无法找到蓝牙服务，准备重连…");
                if (bleService != null) {
                    bleService.connect(bleAddress);
                }
                if (usingBle) {
                    OpenRecordManager.getInstance().addOpenLog(currentDoorId, "2");
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                logBle("接收回调完成");
                // A reply from the lock counts as success. bleOpenDone makes sure finishBleOpen
                // runs only once, whichever broadcast comes first.
                if (!bleOpenDone) {
                    finishBleOpen(currentDoorId);
                }
            } else if ("com.example.bluetooth.le.WRITE_SUCCESSFUL".equals(action)) {
                logBle("发送数据完成");
                // A completed write also counts as success, so the door is reported open without
                // waiting for a reply.
                if (!bleOpenDone) {
                    finishBleOpen(currentDoorId);
                }
                // Writes are chained: each WRITE_SUCCESSFUL sends the next 20-byte chunk until
                // sendRemaining reaches 0. sendBleData does nothing once bleService is null.
                if (sendRemaining > 0) {
                    Log.v("log", "Write OK,Send again");
                    sendBleData();
                } else {
                    Log.v("log", "Write Finish");
                }
            }
        }
    };

    /**
     * Lists the six actions that gattReceiver handles. Both permission callbacks register the
     * receiver with this filter for non-type-four doors.
     */
    private  static IntentFilter createBleFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.WRITE_SUCCESSFUL");
        intentFilter.addAction("com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED");
        return intentFilter;
    }


    /**
     * True once the Bluetooth open counts as done. It stops reconnects, the send timeout, the
     * connect timeout and repeated finishBleOpen calls, and it is reset only when services are
     * discovered in a new attempt.
     */
    boolean bleOpenDone = false;
    /**
     * Marks an attempt that started on the Bluetooth path. openDoorBle sets it, service discovery
     * and network-only branches clear it.
     */
    private boolean usingBle;
    /**
     * Write cursor for the command: bleSendBytes holds the whole command, sendOffset is the next
     * byte to send and sendRemaining is how many bytes are left.
     */
    int sendOffset = 0;
    int sendRemaining = 0;
    byte[] bleSendBytes;

    /**
     * Wires all listeners once from onCreate. shakeHelper must already exist when this runs.
     */
    private void onClick() {

        // A new order chosen on the sort screen is picked up in onResume through the sort flag in
        // AppPrefs.
        sortIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {

                Intent intent = new Intent(StartOTDoorHomeActivity.this, SortDoorActivity.class);
                startActivity(intent);
            }
        });

        ivMine.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                startActivity(new Intent(StartOTDoorHomeActivity.this, MineActivity.class));
            }
        });
        bannerShareIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                MiniProgramLauncher.launch(mContext , "YOUR_MINI_PROGRAM_ID" , null);
            }
        });

        // The empty listener makes the overlay consume taps, so the controls under it cannot be
        // pressed while an open is running or the guide is showing.
        nullBg.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
            }
        });
        shakeHelper.setOnShakeListener(new ShakeHelper.OnShakeListener() {
            @Override
            public void onShake() {
                System.out.println("onShake1" + isCanShake);
                // isCanShake is cleared before anything else, so the burst of shake events from
                // one gesture starts at most one attempt.
                if (!isCanShake) {
                    return;
                }
                isCanShake = false;
                System.out.println("onShakeonshake" + isCanShake);
                // A shake while the door list is still scrolling is dropped.
                if(doorRecyclerView!=null&&doorRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                MobclickAgent.onEvent(mContext,"shake_open_door");//开门统计
                startRingAnimation();
                // true asks triggerOpen to vibrate and makes it ignore control doors.
                triggerOpen(true);
            }
        });

        bannerView.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {


            @Override
            public void onCardSlide(int dx, int dy) {
            }

            @Override
            public void onCardSwitch(int index) {
                // Kept up to date on every switch.
                bannerIndex = index;
            }

            @Override
            public void onItemClick(View cardView, int index) {
                MobclickAgent.onEvent(mContext, "banner_click" , AppPrefs.getVillageName());
                // The index is checked against bannerDisplayList, the list the panel was given,
                // because that list can lack the ad placeholder that bannerList still has.
                if (bannerDisplayList != null && bannerDisplayList.size() > index) {




                    final BannerSerBean bannerSerBean = bannerDisplayList.get(index);

                  // Every item click is reported with type "1" before its action runs.
                  reportBannerClick(bannerSerBean.getId(),bannerSerBean.getName(),AppPrefs.getVillageName(),"1");

                    String clickType = bannerSerBean.getClickType();

                    // clickType "1" opens an external URL, "3" a mini program, "6" only records an
                    // analytics event, "11" opens VillageVipActivity and "0" opens WebActivity.
                    // Any other value only reports the click.
                    switch (clickType) {
                        case "1": {
                            if (!StringUtils.isEmpty(bannerSerBean.getClickUrl())) {

                                String clickUrl = bannerSerBean.getClickUrl();
                                // Recharge URLs are replaced by an authorize URL that carries the
                                // user's mobile number. The replacement is stored back on the
                                // bean, so later clicks reuse it.
                                if (clickUrl.contains("https://recharge.example")) {
                                    bannerSerBean.setClickUrl("https://recharge.example/rechargeapi/oauth2/authorize?code=" + AppPrefs.getMobile() + "&uniqueNo=YOUR_UNIQUE_NO");
                                }
                                IntentUtils.launchUrl(mContext, bannerSerBean.getClickUrl());
                            }
                        }
                        break;
                        case "3": {
                            MiniProgramLauncher.launch(mContext ,bannerSerBean.getAppId(),bannerSerBean.getXcxLink());
                        } break;
                        //用户补助活动
                        case "6":
                            MobclickAgent.onEvent(mContext, "bannerRewardClick");

                            break;
                        case "11": {
                            Intent intent = new Intent(mContext, VillageVipActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                        //新的大屏广告
                        case "0": {
                            if (!StringUtils.isEmpty(bannerSerBean.getClickUrl())) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                BannerBo bo = new BannerBo();

                                // Shop URLs are swapped for a signed URL built from the user's
                                // mobile number. On the first visit the warning dialog has to be
                                // confirmed (position 1); the confirmation is saved, so later
                                // clicks go straight to the page.
                                if (bannerSerBean.getClickUrl().contains("https://shop.example")){
                                    if ( !AppPrefs.isFirstClickDoorwayShop()){
                                        if (warnInfoDialog == null) {
                                            warnInfoDialog = new DSWarnInfoDialog(StartOTDoorHomeActivity.this);
                                        }

                                        // The listener is replaced on every click so it captures
                                        // this click's banner, BannerBo and intent.
                                        warnInfoDialog.setListener(new DialogItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, View view1, int position) {
                                                warnInfoDialog.dismiss();
                                                if (position == 1) {
                                                    AppPrefs.setFirstClickDoorwayShop(true);
                                                    String sign = MD5.md5(AppPrefs.getMobile() + "&10&YOUR_SIGN_SECRET");
                                                    String faquristr = "https://shop.example/#/service/index?phone=" + AppPrefs.getMobile() + "&channel=10&sign=" + sign;
                                                    bannerSerBean.setClickUrl(faquristr);
                                                    bo.clickUrl = bannerSerBean.getClickUrl();
                                                    bo.clickType = bannerSerBean.getClickType();
                                                    bo.name = bannerSerBean.getName();
                                                    intent.putExtra("bo", bo);
                                                    mContext.startActivity(intent);
                                                }
                                            }
                                        });
                                        warnInfoDialog.show();
                                    }else {
                                        String sign = MD5.md5(AppPrefs.getMobile() + "&10&YOUR_SIGN_SECRET");
                                        String faquristr = "https://shop.example/#/service/index?phone=" + AppPrefs.getMobile() + "&channel=10&sign=" + sign;
                                        bannerSerBean.setClickUrl(faquristr);
                                        bo.clickUrl = bannerSerBean.getClickUrl();
                                        bo.clickType = bannerSerBean.getClickType();
                                        bo.name = bannerSerBean.getName();
                                        intent.putExtra("bo", bo);
                                        mContext.startActivity(intent);
                                    }
                                }else {
                                    bo.clickUrl = bannerSerBean.getClickUrl();
                                    bo.clickType = bannerSerBean.getClickType();
                                    bo.name = bannerSerBean.getName();
                                    intent.putExtra("bo", bo);
                                    mContext.startActivity(intent);
                                }

                            }
                        }
                        break;
                    }

                }
            }
        });

        // The main open button. When the location setting is on, the attempt starts only from the
        // permission-granted callback.
        flickLay.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(doorRecyclerView!=null) {
                    if (doorRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                }
                if (AppPrefs.isOpenLocation()) {
                    showLocation(StartOTDoorHomeActivity.this, new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            startRingAnimation();
                            triggerOpen(false);
                            MobclickAgent.onEvent(mContext,"open_door");//开门点击事件
                        }
                    } , "开门需要获取定位权限，请先授权应用定位权限后重试" , statusBarView ,"用于获取经纬度信息做安全校验" );
                } else {
                    startRingAnimation();
                    triggerOpen(false);
                    MobclickAgent.onEvent(mContext,"open_door");//开门点击事件
                }

            }
        });

        // The open and close buttons appear only for control doors, see setDoorLayoutVisible. They
        // go through the precheck-control and control requests, not the regular open path.
        ivOpenDoor.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(doorRecyclerView!=null) {
                    if (doorRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                }
                startOpenDoor("01");
            }
        });

        ivCloseDoor.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(doorRecyclerView!=null) {
                    if (doorRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                }
                startOpenDoor("02");
            }
        });

        // A manual refresh re-applies the cached response and reloads houses, doors and banners.
        tvRefresh.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                 refreshNeedShowDialog = true;
                 refreshDoors();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled enable-Bluetooth prompt ends the attempt. Any other result, whatever
        // its request code, goes to super and then restarts the Bluetooth open flow.
        if (requestCode == bleRequestCode && resultCode == RESULT_CANCELED) { // 开启蓝牙失败
            ToastUtils.showToast(this, "蓝牙开启失败");
            resetOpenState();
            NetworkUtils.isNetworkAvailable(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            openBleWithPermission(false);
        }
    }

    private  long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Exiting needs two presses within 2000 ms: the first press shows a toast and stores the
        // time, and a second press inside that window releases the player and finishes every
        // activity through App.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            releaseMediaPlayer();
            App.getInstance().finishAllActivities();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent status bar is applied before super.onCreate and setContentView.
        StatusBarHelper.applyTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_fragment);
        // Views must be bound before onClick installs listeners on them.
        ButterKnife.bind(this);
        reqUpdate(true, false);

        // The open sound is prepared asynchronously. playSound catches any exception from start,
        // so a sound requested before preparation finishes, or after release, is skipped.
        try {
            mediaPlayer = new MediaPlayer();
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.scancode_open);
            mediaPlayer.setDataSource(StartOTDoorHomeActivity.this,uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        houseList = new ArrayList<>();
        doorListOriginal = new ArrayList<>();
        bannerDisplayList = new ArrayList<>();
        cachedDoorList = new ArrayList<>();
        adShowController = new AdShowController(this);
        uniqueKeyTracker = new UniqueKeyTracker();
        // shakeHelper must exist before onClick sets its listener.
        shakeHelper = new ShakeHelper(this);
        vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        onClick();
        // May be null; initHouseUser replaces it once loadHouses returns.
        houseDetail = getIntent().getParcelableExtra("cm");

        System.out.println("CardItemView0:" + AppConstants.screenWidth + ":" + AppConstants.screenHeight);

        //计算banner的大小
        int statusbar = statusBarView.getStatusBarHeight(mContext);

        // The negative bottom margin lets the banner overlap the view below it by 30 dp, and
        // subtracting it in the next line adds 30 dp to the height.
        int marginBottom = -DensityUtils2.dpToPx(mContext, 30);

        int bannerW = AppConstants.screenWidth - DensityUtils2.dpToPx(mContext, 80);
        // Starting height is the screen height minus the status bar, 40 dp and 230 dp, plus 30 dp.
        int bannerH = AppConstants.screenHeight - statusbar - DensityUtils2.dpToPx(mContext, 40) - DensityUtils2.dpToPx(mContext, 230) - marginBottom;

        int marginTop = 0;
        //宽高比
        double aspectRatio = 9.5;

        // realRatio compares the image part of the card (its height minus a 19 dp strip) with the
        // width, against the target 16 / 9.5, about 1.684.
        double realRatio = (bannerH - DensityUtils2.dpToPx(mContext, 19)) * 1.0d / bannerW;

        // Too tall: the height is capped at width × 16 / 9.5 plus the strip, and the spare space
        // becomes a top margin. With bannerW 800, bannerH 1600 and a 57 px strip, the ratio is
        // 1543 / 800 = 1.93, so newHeight = 1347 + 57 = 1404 and marginTop = 196.
        if (realRatio > 16.0d / aspectRatio) {
            //向上增高
            int newHeight = (int) (bannerW * 16.0D / aspectRatio) + DensityUtils2.dpToPx(mContext, 19);
            marginTop = (bannerH - newHeight);
            bannerH = newHeight;
        } else if (realRatio < 16.0d / aspectRatio) {
            //向下扩展
            marginTop = -DensityUtils2.dpToPx(mContext, 30);
            bannerH = bannerH - marginTop;
            int realHeight = bannerH - DensityUtils2.dpToPx(mContext, 19);
            realRatio = realHeight * 1.0d / bannerW;
            if (realRatio > 16.0d / aspectRatio) {
                //向上增高
                int newHeight = (int) (bannerW * 16.0D / aspectRatio) + DensityUtils2.dpToPx(mContext, 19);
                marginTop = (newHeight - bannerH);
                bannerH = newHeight;
            } else if (realRatio < 16.0d / aspectRatio) {
                //缩小宽度
                bannerW = (int) (realHeight * aspectRatio / 16.0d);
            }
        }


        // Stored for the native ad request, so the ad is requested at the size of the card.
        bannerWidth = bannerW;
        bannerHeight = bannerH;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerW, bannerH);
        params.setMargins(0, marginTop, 0, marginBottom);
        params.addRule(RelativeLayout.BELOW, R.id.iv_mine);
        params.addRule(RelativeLayout.ABOVE, 2131296760);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerRV.setLayoutParams(params);

        // The 47 dp share icon is placed relative to the banner's bottom-right corner using
        // negative margins.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils2.dpToPx(mContext, 47), DensityUtils2.dpToPx(mContext, 47));
        params2.setMargins(0, -DensityUtils2.dpToPx(mContext, 30), 0, -DensityUtils2.dpToPx(mContext, 30));
        params2.addRule(RelativeLayout.BELOW, R.id.bannerRV);
        params2.addRule(RelativeLayout.RIGHT_OF, R.id.bannerRV);
        params2.setMargins(-DensityUtils2.dpToPx(mContext, 25), 0, 0, 0);
        bannerShareIv.setLayoutParams(params2);
        // Makes onWindowFocusChanged run the location check once.
        needInitLayout = true;
        // Banner ad state (adType) and interstitial state (adStatus) start at 0 each time this
        // screen is created. Both are later copied into the open report and the saved ad status.
        AppState.adType = 0;
        AppState.adStatus = 0;
        refreshDoors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoTextView != null) {
            autoTextView.stopScroll();
            autoTextView = null;
        }
        releaseMediaPlayer();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which is the case when no Bluetooth open has run, so the exception is
        // ignored.
        try {
            unregisterReceiver(gattReceiver);
        } catch (Exception localException) {
        }
        if (bleService != null) {
            bleService.disconnect();
            unbindService(bleServiceConnection);
            bleService = null;
        }
        // Every interstitial created is destroyed, not only the latest, since each load adds its
        // ad to interstitialAds.
        for (InterstitialAd ad : interstitialAds.values()) {
            if (ad != null) {
                EhomeLogger.printVerbose(TAG, "interstitial onDestroy == " + ad);
                ad.destroyAd();
            }
        }
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
    }

    //刷新没有门的页面
    @Subscribe
    public void onEventMainThread(FlagEvent event) {
        // Delivered through EventBus because isRegisterEvent returns true. Only a passing event
        // reloads the doors.
        if (event.isPass()) {
            refreshNeedShowDialog = false;
            refreshDoors();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EhomeLogger.logVerbose("nfc-mainonNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sensor and the banner carousel pause with the screen, and shaking stays off until
        // onResume.
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        if (bannerView != null) {
            bannerView.pause();
        }
        isCanShake = false;
        closeProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen clears adClicked, so doors can be opened again after the user
        // comes back from a clicked banner ad.
        isCanShake = true;
        adClicked = false;
        System.out.println("onShakeonresume" + isCanShake);
        shakeHelper.start();
        if (bannerView != null) {
            bannerView.resume();
        }
        // Shaking is turned off while the fill-info dialog is shown and back on when it closes.
        // The listeners are set again on every resume.
        if (fillInfoDialog != null) {
            fillInfoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    isCanShake = false;
                }
            });

            fillInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isCanShake = true;
                }
            });

        }

        //判断是否在门排序页面操作修改过
        if (AppPrefs.getSortDoorList()) {
            // The flag is consumed before the list is rebuilt, so one sort change rebuilds the
            // list once.
            AppPrefs.setSortDoorList(false);

            initDoorList();
        }
        // Offline open logs recorded by the Bluetooth path are uploaded whenever the screen
        // resumes with a network.
        if (NetworkUtils.isNetworkAvailable(mContext)){
            OpenRecordManager.getInstance().uploadLogs();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EhomeLogger.printInfo("homeActivityLife", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EhomeLogger.printInfo("homeActivityLife", "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Cleared first, so the location check runs only on the first focus change.
        if (needInitLayout) {
            needInitLayout = false;
            checkLocationPermission();
        }
    }

    private  void loadBanners() {
        // Errors are ignored, and the banners already shown stay. checkAppVersion runs in onFinish
        // whether the request succeeds or fails.
        ApiClient.getBanners(new HttpCallback<List<BannerSerBean>>() {
            @Override
            public void onError(Throwable ex, String errorCode) {

            }

            @Override
            public void onSuccess(BaseResponse<List<BannerSerBean>> response) {
                UserManager.saveCache(1441795, response.getJson());
                List<BannerSerBean> bannerList = response.getData();
                // An unchanged list (Objects.equals against bannerList) skips the rebuild, which
                // keeps the current ad card and carousel state.
                if (!isBannerListChanged(bannerList)) return;
                StartOTDoorHomeActivity.this.bannerList = bannerList;
                bannerDisplayList.clear();
                StringBuffer stringBuffer = new StringBuffer();
                // Ids are joined with commas for the open report; ids 7, 9 and 12 give "7,9,12",
                // and the last comma is trimmed below.
                for (BannerSerBean bannerSerBean : bannerList) {
                    bannerDisplayList.add(bannerSerBean);
                    stringBuffer.append(bannerSerBean.getId());
                    stringBuffer.append(",");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.setLength(stringBuffer.length() - 1);
                }
                AppState.bannerIds = stringBuffer.toString();
                // A first banner whose isClickTypeFive() is true is a slot for the native ad.
                // Without an ad view yet, the load starts and the slot is left out until
                // bindNativeAd restores it; with a view, that view fills the slot.
                if (!bannerDisplayList.isEmpty() && bannerDisplayList.get(0).isClickTypeFive()) {
                    if (nativeFeedView == null) {
                        loadNativeBanner();
                        bannerDisplayList.remove(0);
                        bannerView.setData(bannerDisplayList, null, false);
                    } else {
                        bannerView.setData(bannerDisplayList, nativeFeedView, false);
                    }
                } else {
                    bannerView.setData(bannerDisplayList, null, true);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                checkAppVersion();
            }
        });
    }

    private  void loadHouses() {

        // Without a network the houses, doors and banners are not reloaded at all, and the cached
        // doors stay on screen.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.network_anomaly);
            return;
        }

        ApiClient.getUserVillages(new HttpCallback<List<HouseDetailResult>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Throwable ex, String errorCode) {
                super.onError(ex, errorCode);

            }

            @Override
            public void onSuccess(BaseResponse<List<HouseDetailResult>> baseResponse) {
                // All houses marked selected are written to prefs, so if several are marked, the
                // last one wins. The village id must be stored before loadDoorData, because door
                // caches and sort orders are keyed by it.
                houseList.clear();
                houseList.addAll(baseResponse.getData());
                for (HouseDetailResult houseDetailResult : baseResponse.getData()) {
                    if (houseDetailResult.isSelected()) {
                        AppPrefs.setVillageId(houseDetailResult.getVillageId());
                        AppPrefs.setClientUserVillageId (houseDetailResult.getClientUserVillageId());
                        AppPrefs.setVillageName(houseDetailResult.getVillageName());
                        AppPrefs.setBuildingName(houseDetailResult.getBuildingName());
                    }
                }
                // Order matters: the user is set up for the chosen house, then doors and banners
                // load for the village id just stored.
                initHouseUser();
                loadDoorData();
                loadBanners();
            }
        });
    }

    private  void loadDoorData() {

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.network_anomaly);
            return;
        }
        ApiClient.getDoor(new HttpCallback<String>() {
            @Override
            public void onError(Throwable ex, String errorCode) {
                ToastHelper.showMessage("当前网络不佳，请检查");
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                try {
                    JSONObject object = new JSONObject(response.getJson());
                    // Code "412" shows the empty state with the "view reason" button. Any other
                    // code goes to onDoorListFetched, which ignores responses that are unchanged.
                    if (object.getString("code").equals("412")) {
                        showEmptyState("412");
                    } else {
                        onDoorListFetched(response.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the spinner that refreshDoors showed when there was no cached response.
                closeProgress();
            }
        });
    }


    /**
     * banner自渲染广告的layout
     */
    private  void bindNativeAd() {
        // Only the first ad is used. Without one, only a log line is written and the banner
        // placeholder stays hidden.
        if (nativeAdList != null && !nativeAdList.isEmpty()) {
            final NativeAdData nativeAdData = nativeAdList.get(0);
            //证明是自渲染广告
            if (nativeAdData.getFeedView() == null) {
                nativeFeedView = new NativeAdViewBuilder(StartOTDoorHomeActivity.this).createView(nativeAdData, new NativeAdAllEventListener() {
                    @Override
                    public void onAdRenderFail(AdError adError) {
                        Log.d(TAG, "nativeAdView----------onAdRenderFail----------");
                        // A render failure drops the slot and sets adType 4, the same as a load
                        // error.
                        removeBannerAd();
                    }

                    @Override
                    public void onAdExposed() {

                        Log.d(TAG, "nativeAdView----------onAdExposed----------");
                        // adType 3 marks the ad as seen; openAdSuccessBo reports this as the
                        // banner ad status. Exposure also starts the carousel scrolling.
                        AppState.adType = 3;
                        bannerView.setAutoScroll(true);

                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "nativeAdView----------onAdClicked----------");
                        AppState.adType = 3;
                        // A click blocks new open attempts until onResume clears adClicked.
                        adClicked = true;

                    }

                    @Override
                    public void onAdClose(View close) {
                        Log.d(TAG, "nativeAdView----------onAdClose----------");
                        // Closing the ad removes the slot without marking the load as failed.
                        dropBannerAd();
                    }

                });

                // Rebuilding from bannerList restores the placeholder removed when the load
                // started, and the new view is passed in as its card. adType 2 marks the ad as
                // bound but not yet exposed.
                if (bannerList != null&&bannerList.size()>0) {
                    if (bannerList.get(0).isClickTypeFive()) {
                        bannerDisplayList.clear();
                        for (BannerSerBean bannerSerBean : bannerList) {
                            bannerDisplayList.add(bannerSerBean);
                        }
                        AppState.adType = 2;
                        bannerView.setData(bannerDisplayList, nativeFeedView, false);
                    }
                }

                return;
            } else {
                // The SDK supplies a ready view, so only the event and media listeners are
                // attached here.
                nativeFeedView = nativeAdData.getFeedView();

                nativeAdData.setNativeAdEventListener(new NativeAdAllEventListener() {
                    @Override
                    public void onAdRenderFail(AdError adError) {
                        Log.d(TAG, "nativeAdView----------onAdRenderFail----------");
                        removeBannerAd();
                    }

                    @Override
                    public void onAdExposed() {
                        Log.d(TAG, "nativeAdView----------onAdExposed----------");
                        AppState.adType = 3;
                        bannerView.setAutoScroll(true);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "nativeAdView----------onAdClicked----------");
                        AppState.adType = 3;
                        adClicked = true;
                    }

                    @Override
                    public void onAdClose(View close) {
                        Log.d(TAG, "nativeAdView----------onAdClose----------");
                        dropBannerAd();
                    }
                });

                //设置媒体及视频广告生命周期监听
                nativeAdData.setNativeAdMediaListener(new NativeAdData.NativeAdMediaListener() {
                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "----Native   onVideoStart ");

                    }

                    @Override
                    public void onVideoLoad() {
                        Log.d(TAG, "----Native   onVideoLoad ");

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }
                });
                // Same rebuild as for the locally drawn ad, with the same adType 2.
                if (bannerList != null && bannerList.size() > 0 && bannerList.get(0).isClickTypeFive()) {
                    bannerDisplayList.clear();
                    for (BannerSerBean bannerSerBean : bannerList) {
                        bannerDisplayList.add(bannerSerBean);
                    }
                    AppState.adType = 2;
                    bannerView.setData(bannerDisplayList, nativeFeedView, false);
                }
                return;
            }
        } else {
            Log.d(TAG, "--------请先加载广告--------");
        }

    }

    /**
     * 弹窗显示开门密码页面
     */
    private  void showPasswordDialog() {
        // The dialog is created once and shows the password of the door at selectedDoorIndex.
        // Closing it ends the attempt through resetOpenState.
        if (showPwdDialog == null) showPwdDialog = new ShowPwdDialog(this);
        showPwdDialog.showPassword(doorList, selectedDoorIndex);

        showPwdDialog.show();
        showPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resetOpenState();
            }
        });
    }

    private  void stopBleScan() {
        // Also restarts the 10 s window that onBleDeviceFound measures.
        lastOpenTime = System.currentTimeMillis();
        // Must stop the scan with the API that startBleScan chose, so it repeats the same
        // condition on SDK level, door type and scanFallback.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                (doorList.get(selectedDoorIndex).isOpenTypeThree() ||
                        (doorList.get(selectedDoorIndex).isOpenTypeFour() && scanFallback))) {
            if (bleScanner != null && scanCallback != null) {
                bleScanner.stopScan(scanCallback);
            }
        } else if (bluetoothAdapter != null && leScanCallback != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

    }


    private  void removeBannerAd() {
        // Removes the placeholder only if it is still first. adType 4 marks the banner ad as
        // failed.
        if (bannerDisplayList.size() > 0 && bannerDisplayList.get(0).isClickTypeFive()) {
            bannerDisplayList.remove(0);
            bannerView.setData(bannerDisplayList, null, true);
        }
        AppState.adType = 4;//加载失败
    }

    /**
     * 发送蓝牙数据
     */
    private  void sendBleData() {
        // Sends one chunk of at most 20 bytes. A 45-byte command goes out as 20, 20 and 5 bytes:
        // the first call sends bytes 0–19 and leaves 25, each WRITE_SUCCESSFUL triggers the next
        // call, and the last call resets sendOffset and sendRemaining to 0.
        if (bleService == null) return;
        if (sendRemaining > 20) {
            byte[] currentSend = new byte[20];
            for (int i = 0; i < 20; i++) {
                currentSend[i] = bleSendBytes[sendOffset + i];
            }
            sendOffset += 20;
            bleService.writeData(currentSend);
            sendRemaining -= 20;
        } else {
            byte[] currentSend = new byte[sendRemaining];
            for (int i = 0; i < sendRemaining; i++) {
                currentSend[i] = bleSendBytes[sendOffset + i];
            }
            bleService.writeData(currentSend);
            sendRemaining = 0;
            sendOffset = 0;
        }
        // Each chunk arms its own 10 000 ms check. If the open is not confirmed by then, the
        // attempt ends with a toast and offline log code "4".
        doorViewMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bleOpenDone) {
                    logBle("发送开门请求超时");
                    ToastUtils.showToast(StartOTDoorHomeActivity.this, "开门失败，蓝牙无成功响应，请重试");
                    resetOpenState();
                    OpenRecordManager.getInstance().addOpenLog(currentDoorId, "4");
                }
                if (doorViewMain != null) {
                    doorViewMain.removeCallbacks(this);
                }
            }
        }, 10000L);
    }

    private  long lastInterstitialTime=-1;

    private   void openDoorBle() {
        //默认走蓝牙开门
        usingBle = true;
        // The index refers to doorList, the sorted list, so the id comes from there.
        if (doorList != null && doorList.size() > 0) { // the selected index is into doorList (the sorted one)
            currentDoorId = doorList.get(selectedDoorIndex).doorId;
        } else {
            currentDoorId = "";
        }
        openBleWithPermission(false);
    }

    /**
     * 重置开门的状态,将门的图标置为门的关闭状态
     */
    private   void resetOpenState() {
        // The empty branches leave isCanShake unchanged while any of these dialogs is up; their
        // dismiss listeners turn shaking back on instead.
        if (openAdDialog != null && openAdDialog.isShowing()) {

        } else if (redPacketDialog != null && redPacketDialog.isShowing()) {

        } else if (showPwdDialog != null && showPwdDialog.isShowing()) {

        } else if (updateDialog != null && updateDialog.isShowing()) {

        } else if (downloadProDialog != null && downloadProDialog.isShowing()) {

        } else if (fillInfoDialog != null && fillInfoDialog.isShowing()) {

        } else if (openResultDialog != null && openResultDialog.isShowing()) {

        } else {
            // While an interstitial is showing, shaking stays off until onInterstitialAdClosed.
            if (adDismissed) {
                isCanShake = true;
                System.out.println("onShakeopenfinish" + isCanShake);
            }
        }
        // The sensor, stopped by showOpeningOverlay, restarts 3 s later. This is separate from
        // isCanShake, which the shake listener checks.
        if (shakeHelper != null) {
            //恢复摇一摇
            doorMessageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakeHelper.start();
                }
            }, 3000);
        }

        // The overlay is hidden 250 ms later instead of at once.
        nullBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                nullBg.removeCallbacks(this);
                nullBg.setVisibility(View.GONE);

            }
        },250);

        resetDoorView();
        openFailed = false;
    }

    /**
     * Second step of the control-door flow after preCheckControlDoor. The regular open flow uses
     * openDoorViaServer instead.
     */
    private  void requestOpenDoor() {

        // Stops here, clearing the progress state, when the app went to the background without an
        // interstitial click.
        if (isOpenBlocked()) return;
        final String command;
        // The count set by startOpenDoor picks the command again: 2 sends "02" (close), anything
        // else "01" (open).
        if (uniqueKeyTracker.getCount() == 2) {
            command = "02";
        } else {
            command = "01";
        }
        ApiClient.controlDoorAfterPreCheck(currentDoorId, command,openAdSuccessBo, new HttpCallback<OpenDoorResultV2Bo>() {

            @Override
            public void onError(Throwable ex, String errorCode) {
                dismissOpenProgress();

                // "-2" shows a network toast, except for type-three doors. "560" shows the VIP
                // failure dialog. Any other code only marks the attempt failed.
                if ("-2".equals(errorCode)) {
                    if (isFinishing()) return;
                    if (!doorList.get(selectedDoorIndex).isOpenTypeThree()) {
                        ToastUtils.showToast(StartOTDoorHomeActivity.this, "当前网络异常，请稍后重试");
                    }
                } else if ("560".equals(errorCode)) {
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenFailure();
                    vipWarnDialog.show();
                } else {
                    openFailed = true;
                }
            }

            @Override
            public void onSuccess(BaseResponse<OpenDoorResultV2Bo> response) {
                openResult = response.getData();

                // Saves the interstitial status known at this point under the user id returned by
                // the server.
                AppState.saveAdStatus(openResult.getCuId(), AppState.adStatus);

                onOpenSucceeded(true);
                openFailed = false;

                // The success UI depends on the precheck's toast type; showOpenToast gets true
                // unless this was a close (count 2).
                if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                    showOpenToast(uniqueKeyTracker.getCount() != 2);

                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                    // Progress is cleared and the sound played here, because the red-packet dialog
                    // replaces the toast.
                    dismissOpenProgress();
                    playSound();
                    if (redPacketDialog == null) {
                        redPacketDialog = new RedPacketDialog(mContext);
                    }
                    redPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) { isCanShake = true; }
                    });
                    redPacketDialog.showRedPacket(preCheckResult.getOpenRedPacket(), openResult.getLogId(), openResult.getCuId()); // (redPacket, logId, userId), as NfcOpenDoorActivity passes them
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                    //预开门成功后展示图片广告
                    if (openAdDialog == null) {
                        openAdDialog = new AJOpenAdDialog(mContext, StartOTDoorHomeActivity.this);
                    }
                    openAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            isCanShake = true;
                        }
                    });
                    //自动跳转的图片广告,跳转失败时走插屏广告流程
                    if (preCheckResult.getBannerPd().isAutoToClick()) {
                        if (openAdLink(preCheckResult.getBannerPd().getClickUrl(), openResult.getLogId()) <= 0) {
                            onInterstitialRequested(System.currentTimeMillis() + "");
                            return;
                        }
                    }

                    showOpenToast(true);
                    openAdDialog.showAd(preCheckResult.getBannerPd(), new AJOpenAdDialog.OnAdClickListener() {
                        @Override
                        public void onAdClick(OpenAdBean bean) {
                            if (bean.getClickType() == 1) {
                                if (bean.getClickUrl() != null && !bean.getClickUrl().isEmpty()) {
                                    openAdLink(bean.getClickUrl(), openResult.getLogId());
                                }
                            } else if (bean.getClickType() == 3 && bean.getAppId() != null && !bean.getAppId().isEmpty()) {
                                MiniProgramLauncher.launch(mContext, bean.getAppId(), bean.getXcxLink());
                            }
                        }
                    });
                    //图片广告展示成功后的上报
                    AppState.saveAdStatus(openResult.getCuId(), AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType());
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                    showOpenToast(uniqueKeyTracker.getCount() != 2);
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenSuccess(preCheckResult.getVipTimeLeft());
                    vipWarnDialog.show();
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                    //根据策略展示弹窗
                    if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        String reason = System.currentTimeMillis() + "";
                        onInterstitialRequested(reason);
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_NO_SHOW.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_LIMIT.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                    }
                } else {
                    // An unknown toast type still gets the default toast.
                    showOpenToast(uniqueKeyTracker.getCount() != 2);
                }
            }

            @Override
            public void onFinish() {
                opening = false;
                closeProgress();
            }
        });
    }



    private  void playSound() {
        try{
            // start throws once the player has been released or before it is prepared; the
            // exception is only printed.
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 刷新加载门列表
     */
    private  void refreshDoors() {

        //先加载之前的数据
        String key = AppPrefs.getDsValue(AppPrefs.getVillageId());
        // The cached raw response for the current village is applied at once, so doors appear
        // before the network answers. The spinner appears only when there is no cache.
        if (!StringUtils.isEmpty(key)) {
            applyDoorResponse(key);
        }else {
            showProgress();
        }

        //先加载缓存，再刷新数据
        List<BannerSerBean> tempBannerList = UserManager.getCachedBanners();
        // Cached banners are used only when they differ from what is shown and are non-empty, so
        // the get(0) below always has an element.
        if (isBannerListChanged(tempBannerList) && tempBannerList != null && tempBannerList.size() > 0) {//判断是否发生变化
            this.bannerList = tempBannerList;
            bannerDisplayList.clear();
            StringBuffer stringBuffer = new StringBuffer();
            for (BannerSerBean bannerSerBean : bannerList) {
                bannerDisplayList.add(bannerSerBean);
                stringBuffer.append(bannerSerBean.getId());
                stringBuffer.append(",");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.setLength(stringBuffer.length() - 1);
            }
            AppState.bannerIds = stringBuffer.toString();
            if (bannerDisplayList.get(0).isClickTypeFive()) {
                if (nativeFeedView == null) {
                    loadNativeBanner();
                    bannerDisplayList.remove(0);
                    bannerView.setData(bannerDisplayList, null, false);
                } else {
                    bannerView.setData(bannerDisplayList, nativeFeedView, false);
                }
            } else {
                bannerView.setData(bannerDisplayList, null, true);
            }
        }

        // Starts the network reload: houses, then doors and banners in loadHouses' success
        // callback.
        loadHouses();
    }

    private  void releaseMediaPlayer() {
        // With ivMine present, the release waits 1500 ms, so a sound started just before, such as
        // on exit, can keep playing until then. Without the view it releases at once.
        try {
            if (ivMine != null) {
                ivMine.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            if (ivMine != null) {
                                ivMine.removeCallbacks(this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void checkAppVersion() {
        ApiClient.getPrivacyVersion(new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Only code "200" shows the privacy dialog, with the server's detail and version.
                // JSON errors are ignored.
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    if ("200".equals(code)) {
                        final String version = json.getJSONObject("result").getString("version");
                        String detail = json.getJSONObject("result").getString("detail");
                        showPrivacyUpdate(detail, version);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //开关门,command 为 "01" 开门, "02" 关门
    private void startOpenDoor(final String command) {


        // A clicked banner ad or a pending interstitial blocks new attempts. Both return before
        // the spinner or the opening flag is touched.
        if (adClicked) {
            return;
        }
        if (adLoading) {
            return;
        }

        opening = true;
        interstitialClicked = false;
        // The previous attempt's log id is loaded from prefs once and kept in AppState. It is sent
        // with every precheck.
        if (Validator.isBlank(AppState.lastOpenLog)) {
            String lastOpenLog = AppPrefs.getLastOpenlog();//获取上次的开门上报ID
            AppState.lastOpenLog = lastOpenLog;
        }
        // The count stored here tells requestOpenDoor and the ad handlers whether to open (1) or
        // close (2).
        if ("01".equals(command)) {
            showProgress("开门中...");
            uniqueKeyTracker.setCount(1);
        } else {
            showProgress("关门中...");
            uniqueKeyTracker.setCount(2);
        }
        currentDoorId = doorList.get(selectedDoorIndex).doorId;
        ApiClient.preCheckControlDoor(currentDoorId, command, AppState.lastOpenLog, new HttpCallback<OpenDoorPreCheckResultBo>() {

            @Override
            public void onError(Throwable ex, String errorCode) {
                opening = false;
                closeProgress();
                dismissOpenProgress();
                // "-2" shows a network toast and "560" the VIP failure dialog. Other errors mark
                // the attempt failed and, if it was a Bluetooth attempt, restart the Bluetooth
                // flow.
                if ("-2".equals(errorCode)) {
                    if (isFinishing()) return;
                    ToastUtils.showToast(StartOTDoorHomeActivity.this, "当前网络异常，请稍后重试");
                } else if ("560".equals(errorCode)) {
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenFailure();
                    vipWarnDialog.show();
                } else {
                    openFailed = true;
                    if (usingBle) {
                        startBleWithPermission(false);
                    }
                    if (currentDoorBo != null && currentDoorBo.isOpenTypeThree()) {
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<OpenDoorPreCheckResultBo> response) {
                // Ad state is reset first. The report then snapshots the launch ad, the banner ids
                // and the banner adType as they are now.
                AppState.resetAdState();

                openAdSuccessBo = new OpenDoorSuccessAdBo();
                openAdSuccessBo.setLaunchAdShowId(AppState.launchAdId);
                openAdSuccessBo.setLaunchAdShowStatus(AppState.launchAdStatus+"");
                openAdSuccessBo.setBannerAdShowId(AppState.bannerIds);
                openAdSuccessBo.setBannerAdShowStatus(AppState.adType + "");

                preCheckResult = response.getData();
                // Each toast type fills the report fields and then sends the control request. Only
                // SDK_AD can postpone the request until after an interstitial.
                if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                    if (!StringUtils.isEmpty(preCheckResult.getIsVip())) {
                        openAdSuccessBo.setIsVip(preCheckResult.getIsVip());
                    } else {
                        openAdSuccessBo.setIsVip("0");
                    }
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    requestOpenDoor();
                    EhomeLogger.printDebug("广告类型", "没有广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setIsRedPacket("1");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    //根据开门返回展示弹窗
                    requestOpenDoor();
                    EhomeLogger.printDebug("广告类型", "红包广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setOpenAdShowId(preCheckResult.getAdId());
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_SHOW.getType() + "");
                    requestOpenDoor();
                    EhomeLogger.printDebug("广告类型", "图片广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                    openAdSuccessBo.setIsVip("1");
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    requestOpenDoor();
                    EhomeLogger.printDebug("广告类型", "vip提醒");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId(preCheckResult.getAdId());
                    // When decideShowAd returns true, the ad goes first: the control request is
                    // sent from the interstitial callbacks or the safety check, which read the
                    // count set above.
                    if (adShowController.decideShowAd(preCheckResult)) {
                        openAdSuccessBo.setRealOpenStatus(adShowController.getShowStatus() + "");
                        //准备展示广告在开门之前
                        EhomeLogger.printDebug("广告类型", "广告后开门");
                        String reason = System.currentTimeMillis() + "";
                        onInterstitialRequested(reason);
                    } else {
                        // Ad after the door: the status is marked as waiting, and requestOpenDoor
                        // asks for the interstitial once the door has moved.
                        if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                            //准备展示广告在开门之后
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                        } else {
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                        }
                        openAdSuccessBo.setRealOpenStatus(adShowController.getShowStatus() + "");
                        EhomeLogger.printDebug("广告类型", "开门后广告");
                        requestOpenDoor();
                    }
                } else {
                    // Unknown types send the request directly.
                    requestOpenDoor();
                    opening = false;
                }
            }
        });
    }

    /**
     * 按服务器返回的门过滤缓存中排过序的门列表
     *
     * @param tempDoorList
     */
    private  void updateCachedDoors(List<DoorBo> tempDoorList) {
        // Keeps the user's order only for doors the server still returns, and swaps in the
        // server's fresh objects. Cached order B, A, C with server doors A and B saves B, A. An
        // empty server list, or no overlap, clears the saved order.
        if (tempDoorList.size() == 0) {
            AppPrefs.saveValue(AppPrefs.getVillageId(), "");
            return;
        }
        String doorListStr = AppPrefs.getStringValue(AppPrefs.getVillageId());
        Gson gson = new Gson();
        List<DoorBo> doorBoList = new ArrayList<>();
        cachedDoorList.clear();
        // Without a saved order nothing is written, and cachedDoorList stays empty.
        if (!TextUtils.isEmpty(doorListStr)) {
            cachedDoorList = gson.fromJson(doorListStr, new TypeToken<List<DoorBo>>() {
            }.getType());
            for (DoorBo doorBo : cachedDoorList) {
                for (DoorBo doorBo2 : tempDoorList) {
                    if (doorBo.doorId.equals(doorBo2.doorId)) {
                        doorBoList.add(doorBo2);
                        break;
                    }
                }
            }
            cachedDoorList.clear();
            if (doorBoList.size() == 0) {
                AppPrefs.saveValue(AppPrefs.getVillageId(), "");
                return;
            }

            cachedDoorList.addAll(doorBoList);
            AppPrefs.saveValue(AppPrefs.getVillageId(), gson.toJson(cachedDoorList));
        }
    }

    private  void finishBleOpen(String doorId) {
        // Runs once per Bluetooth attempt. bleService must still be bound, because it is
        // disconnected, unbound and cleared here. The result is logged offline with code "0".
        bleOpenDone = true;
        // false tells onOpenSucceeded to call resetOpenState itself, since no result dialog
        // follows.
        onOpenSucceeded(false);
        showOpenToast(true);
        OpenRecordManager.getInstance().addOpenLog(doorId, "0");
        bleService.disconnect();
        unbindService(bleServiceConnection);
        bleService = null;
    }

    private  boolean interstitialClicked = false;

    private  void onInterstitialRequested(String reason) {
        //请求广告统计
        MobclickAgent.onEvent(this, "openADShowNum");
        // Counts every interstitial request for analytics before the throttled load.
        requestInterstitial(reason);
    }

    private  void prepareBleBytes() {
        // Builds the whole command once per attempt and rewinds the write cursor.
        sendOffset = 0;
        DoorBo door = doorList.get(selectedDoorIndex);
        // Default command is "Open01" followed by the current Unix time in seconds; with a
        // 10-digit time it is 16 ASCII bytes and goes out in one write.
        String sendStringBytes = "Open01" + System.currentTimeMillis() / 1000;
        // Doors of type "pt" whose id contains "aio@" get a binary frame instead: five fixed
        // bytes, one length byte, then the time digits. A 10-digit time gives a 16-byte array with
        // byte 5 set to 10. A null type throws here.
        if (door != null && door.type.equals("pt") && door.doorId.contains("aio@")) {
            // 5 字节帧头 + 时间戳长度 + 时间戳
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            int length = timeStamp.length();
            byte[] stampBytes = timeStamp.getBytes();
            bleSendBytes = new byte[stampBytes.length + 6];
            for (int i = 0; i < bleSendBytes.length; i++) {
                if (i == 0) {
                    bleSendBytes[0] = Integer.valueOf(0xFE).byteValue();
                } else if (i == 1) {
                    bleSendBytes[1] = Integer.valueOf(0x43).byteValue();
                } else if (i == 2) {
                    bleSendBytes[2] = Integer.valueOf(0x01).byteValue();
                } else if (i == 3) {
                    bleSendBytes[3] = Integer.valueOf(0x02).byteValue();
                } else if (i == 4) {
                    bleSendBytes[4] = Integer.valueOf(0x09).byteValue();
                } else if (i == 5) {
                    bleSendBytes[5] = Integer.valueOf(length).byteValue();
                } else {
                    bleSendBytes[i] = stampBytes[i - 6];
                }
            }
        } else {
            bleSendBytes = sendStringBytes.getBytes();
        }
        sendRemaining = bleSendBytes.length;
    }

    private  void requestInterstitial(final String reason) {
        // adLoading blocks new attempts until the load is cached, fails or the 3500 ms safety
        // check runs.
        adLoading = true;
        AppState.adStatus = 1;
        final long time = System.currentTimeMillis();
        // Loads are spaced at least 3000 ms apart. If the last one was at 10 000 and now is 11
        // 200, the load waits 1800 ms and lastInterstitialTime becomes 13 000. -1 means no recent
        // load, so the load starts at once.
        if (lastInterstitialTime > 0 && time - lastInterstitialTime < 3000) {
            doorMessageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastInterstitialTime += 3000;
                    loadInterstitialAd(reason);
                }
            }, 3000 - (time - lastInterstitialTime));
        } else {
            lastInterstitialTime = time;
            loadInterstitialAd(reason);
        }
    }

    private  void initHouseUser() {
        // With exactly one house, that house is used whether or not it is marked selected.
        if (houseList.size() == 1) {
            selectedHouseIndex = 0;
            houseDetail = houseList.get(0);
            PrefsHelper.putString(mContext, "user_community", houseList.get(selectedHouseIndex).getVillageName());
            initUser(houseDetail, new HttpCallback<NewUserBean>() {
                @Override
                public void onSuccess(BaseResponse<NewUserBean> userBeanBaseResponse) {
                    updateHouseBadge(userBeanBaseResponse.getData());
                }
            });
            return;
        }

        // Otherwise the first selected house wins. If none is selected, selectedHouseIndex keeps
        // its previous value.
        for (int i = 0; i < houseList.size(); i++) {
            if (houseList.get(i).isSelected()) {
                selectedHouseIndex = i;
                break;
            }
        }

        if (houseList.size() > 0) {
            houseDetail = houseList.get(selectedHouseIndex);
        }
        initUser(houseDetail, new HttpCallback<NewUserBean>() {
            @Override
            public void onSuccess(BaseResponse<NewUserBean> newUserBeanBaseResponse) {
                updateHouseBadge(newUserBeanBaseResponse.getData());
            }
        });

        if (houseList.size() > 0) {
            PrefsHelper.putString(mContext, "user_community", houseList.get(selectedHouseIndex).getVillageName());
        }
    }


    private  void openDoorViaServer(final boolean retry) {
        // Second step of the regular open, after preCheckOpenDoor. retry is true only when an ad
        // that was to play before the door failed.
        if (isOpenBlocked()) return;
        // Sends the rssi and device name of the latest scan, or -120 and an empty name for
        // non-Bluetooth opens, with the report built at precheck.
        ApiClient.openDoorAfterPreCheck(currentDoorId, AppPrefs.getVillageId(), rssi + "", bleDeviceName,openAdSuccessBo, new OpenDoorCallback<OpenDoorResultV2Bo>() {
            @Override
            public void onFinish() {
                opening = false;
            }

            @Override
            public void onError(String code, String msg) {
                opening = false;
                dismissOpenProgress();
                openFailed = true;
                showOpenResultDialog(false, msg, true);
            }

            @Override
            public void onFailure(String code, String msg) {
                opening = false;
                dismissOpenProgress();
                if ("560".equals(code)) {
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenFailure();
                    vipWarnDialog.show();
                } else {
                    openFailed = true;
                    showOpenResultDialog(false, msg, true);
                }
            }

            @Override
            public void onSuccess(BaseResponse<OpenDoorResultV2Bo> response) {
                openResult = response.getData();
                AppState.saveAdStatus(openResult.getCuId(), AppState.adStatus);

                onOpenSucceeded(true);

                // A network success during a Bluetooth attempt drops the GATT link and marks the
                // Bluetooth open done, so later broadcasts do not report a second open.
                if (usingBle && bleService != null) {
                    bleService.disconnect();
                    bleOpenDone = true;
                }
                openFailed = false;

                // Same toast-type choice as requestOpenDoor, but the regular open shows the result
                // dialog instead of the toast in most branches.
                if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                    dismissOpenProgress();
                    playSound();
                    showOpenResultDialog(true, null, true);
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                    dismissOpenProgress();
                    playSound();
                    if (redPacketDialog == null) {
                        redPacketDialog = new RedPacketDialog(mContext);
                    }
                    redPacketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            isCanShake = true;
                        }
                    });
                    redPacketDialog.showRedPacket(preCheckResult.getOpenRedPacket(), openResult.getLogId(), openResult.getCuId()); // (redPacket, logId, userId), as NfcOpenDoorActivity passes them
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                    //预开门成功后展示图片广告
                    if (openAdDialog == null) {
                        openAdDialog = new AJOpenAdDialog(mContext, StartOTDoorHomeActivity.this);
                    }
                    openAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) { isCanShake = true; }
                    });
                    //自动跳转的图片广告,跳转失败时走插屏广告流程
                    if (preCheckResult.getBannerPd().isAutoToClick()) {
                        if (openAdLink(preCheckResult.getBannerPd().getClickUrl(), openResult.getLogId()) <= 0) {
                            onInterstitialRequested(System.currentTimeMillis() + "");
                            return;
                        }
                    }

                    showOpenToast(true);
                    openAdDialog.showAd(preCheckResult.getBannerPd(), new AJOpenAdDialog.OnAdClickListener() {
                        @Override
                        public void onAdClick(OpenAdBean bean) {
                            if (bean.getClickType() == 1) {
                                if (bean.getClickUrl() != null && !bean.getClickUrl().isEmpty()) {
                                    openAdLink(bean.getClickUrl(), openResult.getLogId());
                                }
                            } else if (bean.getClickType() == 3 && bean.getAppId() != null && !bean.getAppId().isEmpty()) {
                                MiniProgramLauncher.launch(mContext, bean.getAppId(), bean.getXcxLink());
                            }
                        }
                    });
                    //图片广告展示成功后的上报
                    AppState.saveAdStatus(openResult.getCuId(), AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType());
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                    showOpenToast(true);
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenSuccess(preCheckResult.getVipTimeLeft());
                    vipWarnDialog.show();
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                    //根据策略展示弹窗
                    if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        // With AD_SDK_SHOW the ad normally ran before this request, so a toast is
                        // enough. After a failed ad (retry) the full result dialog is shown
                        // instead.
                        if (retry) {
                            dismissOpenProgress();
                            playSound();
                            showOpenResultDialog(true, null, true);
                        } else {
                            showOpenToast(true);
                        }
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        // Ad after the door: the interstitial is requested now, and the toast
                        // comes from the ad callbacks.
                        EhomeLogger.printDebug("广告类型", "开门之后展示广告ing");
                        String reason = System.currentTimeMillis() + "";
                        onInterstitialRequested(reason);
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_NO_SHOW.getType()) {
                        dismissOpenProgress();
                        playSound();
                        showOpenResultDialog(true, null, true);
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_LIMIT.getType()) {
                        dismissOpenProgress();
                        playSound();
                        showOpenResultDialog(true, null, true);
                    }
                } else {
                    dismissOpenProgress();
                    playSound();
                    showOpenResultDialog(true, null, true);
                }
            }
        });

    }

    private  void loadNativeBanner() {
        // adType 1 marks the banner ad as loading. The width and height computed in onCreate size
        // the request.
        AppState.adType = 1;
        MobclickAgent.onEvent(this, "bannerAdShowNum");
        String codeId = mContext.getResources().getString(R.string.native_ad_code_id);
        Map<String, Object> params = new HashMap<>();
        params.put("test_extra_key", "test_extra_value");
        // 构造广告请求参数AdRequest
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(codeId)
                .setWidth(bannerWidth)
                .setHeight(bannerHeight)
                .setExtOption(params)
                .build();
        nativeAd = new NativeUnifiedAd(adRequest, new NativeAdLoadListener() {
            @Override
            public void onAdLoad(List<NativeAdData> adDataList) {
                // An empty result keeps the placeholder out and starts the carousel scrolling
                // without the ad.
                if (adDataList != null && !adDataList.isEmpty()) {
                    Log.d(TAG, "----Native   adDataList = " + (adDataList.get(0).getFeedView() != null));
                    nativeAdList = adDataList;
                    bindNativeAd();
                } else {
                    bannerView.setAutoScroll(true);
                }

            }

            @Override
            public void onAdError(AdError error) {
                Log.d(TAG, "nativeAd----------onAdError----------:" + error.toString() + ":");
                // A load error leaves the slot out and sets adType 4.
                removeBannerAd();
            }
        });
        nativeAd.loadAd();
        // Cleared after loadAd, so bindNativeAd has to supply the new view; until then loadBanners
        // and refreshDoors keep leaving the slot out. Clicks of the previous ad stop blocking
        // opens.
        nativeFeedView = null;
        adClicked = false;
    }

    /**
     * 开门成功后更新开门次数并还原界面
     *
     * @param showResultDialog
     */
    private  void onOpenSucceeded(boolean showResultDialog) {
        // Turns shaking off and ends the attempt. The door's open count rises, which moves it up
        // the next time applyDoorResponse sorts.
        isCanShake = false;
        opening = false;
        if( doorList!= null && selectedDoorIndex < doorList.size()) {
            OpenRecordManager.getInstance().addOpenCount(doorList.get(selectedDoorIndex).doorId);
        }
        // Paths without a result dialog reset the overlay here. With a dialog, its dismissal or
        // dismissOpenProgress resets it.
        if (!showResultDialog) {
            resetOpenState();
        }
        // Type-three and type-four doors reset and stop their scan here, even when a result dialog
        // follows.
        if (currentDoorBo != null && (currentDoorBo.isOpenTypeThree()
                || currentDoorBo.isOpenTypeFour())) {
            resetOpenState();
            stopBleScan();
        }
    }

    private  void openBleWithPermission(final boolean scanOnly) {

        // Runs only after the Bluetooth permissions are granted. It builds the adapter on demand,
        // then either handles Bluetooth being off or starts a scan.
        showBle(StartOTDoorHomeActivity.this, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {


                if (bluetoothAdapter == null) {
                    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                    bluetoothAdapter = bluetoothManager.getAdapter();
                }
                // The newer scanner is fetched only for the cases where startBleScan will use it;
                // it must exist before that call.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                        (doorList.get(selectedDoorIndex).isOpenTypeThree()
                                || (doorList.get(selectedDoorIndex).isOpenTypeFour() && scanFallback))) {
                    bleScanner = bluetoothAdapter.getBluetoothLeScanner();
                }

                // With Bluetooth off, a door that is not type four opens over the network when
                // possible. Otherwise, unless only scanning was asked for, the warn dialog offers
                // to enable Bluetooth, and the answer returns through onActivityResult.
                if (!bluetoothAdapter.isEnabled()) {
                    if (NetworkUtils.isNetworkAvailable(StartOTDoorHomeActivity.this)
                            && !doorList.get(selectedDoorIndex).isOpenTypeFour()) {
                        openDoorById(doorList.get(selectedDoorIndex).doorId ,true);
                    } else if (!scanOnly) {
                        final BleWarnDialog dialog = new BleWarnDialog(StartOTDoorHomeActivity.this);
                        dialog.setListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View view, View view1, int position) {

                                dialog.dismiss();
                                if (position == 0) {

                                    ToastUtils.showToast(StartOTDoorHomeActivity.this, "蓝牙开启失败");
                                    resetOpenState();
                                    NetworkUtils.isNetworkAvailable(StartOTDoorHomeActivity.this);
                                } else {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, bleRequestCode);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Each scan starts with no device matched.
                    bleDeviceFound = false;
                    startBleScan(scanOnly);
                    // Only GATT doors need the receiver; type-four doors open over the network
                    // once their beacon is seen. The overlay is shown here for attempts not
                    // started through openDoorBle.
                    if (!doorList.get(selectedDoorIndex).isOpenTypeFour()) {
                        registerReceiver(gattReceiver, createBleFilter());
                        if (!usingBle) {
                            showOpeningOverlay(false);
                        }
                    }
                }
            }
        } ,
                "蓝牙权限获取失败，请先授权蓝牙权限" ,
                statusBarView);
    }

    private  List<DoorBo> parseDoorList(String result) {
        try {
            // Returns an empty list for an empty input or any code other than "200".
            if (StringUtils.isEmpty(result)) {
                return new ArrayList<>();
            }
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (!"200".equals(code)) {
                return new ArrayList<>();
            }

            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("doorList");

            List<DoorBo> tempList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subObj = jsonArray.getJSONObject(i);
                DoorBo bo = new DoorBo();
                // name, doorId, isOpen, code and imageItem are required. If any of them is
                // missing, getString throws, and the catch below returns an empty list for the
                // whole response, not just that door.
                bo.name = subObj.getString("name");
                bo.doorId = subObj.getString("doorId");
                bo.isOpen = subObj.getString("isOpen");
                // type defaults to "", so prepareBleBytes can compare it. The other optional
                // fields stay null when absent.
                if (subObj.has("type"))
                    bo.type = subObj.getString("type");
                else
                    bo.type = "";
                bo.code = subObj.getString("code");

                //门禁开门类型
                if (subObj.has("openType"))
                    bo.openType = subObj.getString("openType");
                //门禁密码开门的密码
                if (subObj.has("pwd"))
                    bo.pwd = subObj.getString("pwd");
                //门禁的蓝牙名称
                if (subObj.has("bluetoothName"))
                    bo.bluetoothName = subObj.getString("bluetoothName");
                //门禁信号强度
                if (subObj.has("signalInt"))
                    bo.signalInt = subObj.getString("signalInt");
                if (subObj.has("sceneType"))
                    bo.sceneType = subObj.getString("sceneType");
                if (subObj.has("isVideo"))
                    bo.isVideo = subObj.getString("isVideo");
                if (subObj.has("deviceList"))
                    bo.setDeviceListStr(subObj.getString("deviceList"));
                if (subObj.has("controlDoor"))
                    bo.controlDoor = subObj.getString("controlDoor");


                bo.image = new ImgBo();

                JSONObject imageObject = subObj.getJSONObject("imageItem");
                bo.image.originalImage = imageObject.getString("originalImage");
                bo.image.compressImage = imageObject.getString("compressImage");
                tempList.add(bo);
            }
            return tempList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 重置门的图标和按钮图标
     */
    public void resetDoorView() {
        // Stops the spinning ring, makes the button blink again and swaps back to the idle ring
        // image.
        clearAnimation(ringImg);
        startBlink(flickLay);
        ringImg.setVisibility(View.INVISIBLE);
        ringImgDefault.setVisibility(View.VISIBLE);
    }

    /**
     * 显示是否开关门成功
     *
     * @param open
     */
    private  void showOpenToast(boolean open) {
        // Also ends the attempt through dismissOpenProgress and plays the sound. open chooses
        // between the open and close text.
        dismissOpenProgress();
        playSound();
        Toast toast = Toast.makeText(mContext, open ? "开门成功" : "关门成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 1);
        toast.show();
    }

    private  void startBleWithPermission(final boolean scanOnly) {
        // Same as openBleWithPermission, except that Bluetooth being off never falls back to a
        // network open; it always offers the enable prompt unless only scanning was asked for.
        showBle(StartOTDoorHomeActivity.this, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (bluetoothAdapter == null) {
                    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                    bluetoothAdapter = bluetoothManager.getAdapter();
                }
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                        (doorList.get(selectedDoorIndex).isOpenTypeThree() || (doorList.get(selectedDoorIndex).isOpenTypeFour() && scanFallback))) {
                    bleScanner = bluetoothAdapter.getBluetoothLeScanner();
                }
                if (!bluetoothAdapter.isEnabled()) {
                    if (!scanOnly) {
                        final BleWarnDialog dialog = new BleWarnDialog(StartOTDoorHomeActivity.this);
                        dialog.setListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View view, View view1, int position) {
                                dialog.dismiss();
                                if (position == 0) {
                                    ToastUtils.showToast(StartOTDoorHomeActivity.this, "蓝牙开启失败");
                                    resetOpenState();
                                    NetworkUtils.isNetworkAvailable(StartOTDoorHomeActivity.this);
                                } else {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, bleRequestCode);
                                }
                            }
                        });
                        dialog.show();


                    }
                } else {
                    bleDeviceFound = false;
                    startBleScan(scanOnly);
                    if (!doorList.get(selectedDoorIndex).isOpenTypeFour()) {
                        registerReceiver(gattReceiver, createBleFilter());
                        if (!usingBle) {
                            showOpeningOverlay(false);
                        }
                    }
                }

            }
        } ,
                "蓝牙权限获取失败，请先授权蓝牙权限" ,
                statusBarView);

    }

    /**
     * 开始就转动的动画
     */
    public void startRingAnimation() {

        // Stops the blink and shows the spinning ring, the reverse of resetDoorView.
        clearAnimation(flickLay);
        ringImg.setVisibility(View.VISIBLE);
        ringImgDefault.setVisibility(View.INVISIBLE);
        startRotateAnimation(ringImg);
    }

    private  void selectDoor(int position) {
        // Called by the list when a door is selected. Control doors get the open and close
        // buttons; other doors get the main button. Any scan for the previous door is stopped.
        selectedDoorIndex = position;
        DoorBo bo = doorList.get(position);
        setDoorLayoutVisible(bo.isControlDoor());
        sortIv.setVisibility(View.VISIBLE);
        doorNameTv.setText(bo.name);
        if (bo.isOpen.equals("1")) {
            openTimeTv.setVisibility(View.VISIBLE);
        } else {
            openTimeTv.setVisibility(View.INVISIBLE);
        }
        stopBleScan();
    }

    private  void openDoorById(String doorId, boolean autoSwitch) {
        // Every network open goes through postOpenDoor. autoSwitch is passed as its canShake
        // argument.
        postOpenDoor(doorId, autoSwitch);
    }

    /**
     * 显示隐私协议更新的dialog
     *
     * @param content
     */
    private  void showPrivacyUpdate(String content , final String version) {
        // The dialog and its listener are created once. Declining finishes this activity;
        // accepting saves the version and closes the dialog.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyUpdateDialog(this);
            privacyDialog.setListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View view, View view1, int position) {
                    if (position == 0) {
                        privacyDialog.dismiss();
                        finish();
                    } else {
                        AppPrefs.setAppPrivacyVersion(version);
                        privacyDialog.dismiss();
                    }
                }
            });
            privacyDialog.showWithContent(content);
        } else {
            privacyDialog.showWithContent(content);
        }
    }

    private  void clearAnimation(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    private  void startBleScan(final boolean scanOnly) {

        // The door is captured again from doorList, because scan callbacks and onOpenSucceeded
        // read currentDoorBo.
        currentDoorBo = doorList.get(selectedDoorIndex);
        // Type-four doors show the beacon dialog while scanning, unless only a scan was requested.
        if (currentDoorBo.isOpenTypeFour()) {
            if (!scanOnly) {
                if (iBeaconDialog == null) {
                    iBeaconDialog = new IBeaconDialog(StartOTDoorHomeActivity.this);
                }
                iBeaconDialog.show();
            }
        } else if (currentDoorBo.isOpenTypeThree() && NetworkUtils.isNetworkAvailable(StartOTDoorHomeActivity.this) && !openFailed) {
            openDoorById(currentDoorBo.doorId ,true);
        }

        lastOpenTime = System.currentTimeMillis();
        // Android 5.0 or later with a type-three door, or a type-four door after the fallback,
        // uses BluetoothLeScanner. Everything else uses the legacy adapter scan with a 3 s check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                && (currentDoorBo.isOpenTypeThree() || (currentDoorBo.isOpenTypeFour() && scanFallback))) {
            if (scanCallback == null) {
                scanCallback = new ScanCallback() {
                    @Override
                    @TargetApi(21)
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        BluetoothDevice device = result.getDevice();
                        Logger.d(TAG + ": isIbeacon"
                                + device.getName() + "-" + device.getAddress());
                        // Results from the newer API already arrive on the main thread; the legacy
                        // callback below posts to it with runOnUiThread.
                        byte[] scanRecord = result.getScanRecord().getBytes();
                        onBleDeviceFound(device, scanRecord, result.getRssi());
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);
                    }
                };
            }
            bleScanner.startScan(scanCallback);
        } else {
            if (leScanCallback == null) {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onBleDeviceFound(device, scanRecord, rssi);
                            }
                        });
                    }
                };
            }
            bluetoothAdapter.startLeScan(leScanCallback);
            // If nothing at all was seen within 3 s on Android 5.0 or later, the legacy scan
            // stops, scanFallback is set and the whole permission flow runs again; for type-four
            // doors this switches to BluetoothLeScanner.
            doorMessageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                            && (scannedDevices == null || scannedDevices.size() == 0
                            || deviceScanRecords == null || deviceScanRecords.size() == 0)) {
                        bluetoothAdapter.stopLeScan(leScanCallback);
                        scanFallback = true;
                        openBleWithPermission(scanOnly);
                    }
                }
            }, 3000);
        }

    }

    public void setDoorLayoutVisible(boolean visible) {
        // Control doors get the open and close buttons. Other doors get the main button, reset to
        // its idle look.
        if (visible) {
            layoutOcDoor.setVisibility(View.VISIBLE);
            centerLay.setVisibility(View.GONE);
        } else {

            layoutOcDoor.setVisibility(View.GONE);
            centerLay.setVisibility(View.VISIBLE);
            ringImg.setVisibility(View.INVISIBLE);
            ringImgDefault.setVisibility(View.VISIBLE);
            clearAnimation(ringImg);
            startBlink(flickLay);
        }
    }

    //查找门的开门次数记录,没有则返回次数为0的记录
    private  OpenCountEntity findOpenEntity(List<OpenCountEntity> list, String doorId) {
        // Linear search by door id. A door with no record gets a new entity with count 0, which is
        // not added to the list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDoorID().equals(doorId)) {
                return list.get(i);
            }
        }
        OpenCountEntity openCountEntity = new OpenCountEntity();
        openCountEntity.setDoorID(doorId);
        openCountEntity.setNum(0);
        return openCountEntity;
    }

    /**
     * 开门按钮旋转的动画
     *
     * @param view
     */
    private  void startRotateAnimation(View view) {
        // One turn per second around the view's centre, linear and endless. The instance is
        // shared, so every call restarts the same animation.
        if (view == null) {
            return;
        }
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                    0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                    , 0.5f);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(rotateAnimation);
    }

    private  void logBle(String msg) {
        // Prefixes every Bluetooth step with one tag so the whole attempt can be filtered in the
        // log.
        Logger.d("ble_open" + msg);
    }

    private  void showOpenResultDialog(boolean success, String message, boolean canShake) {
        // The dismiss listener is attached only when the dialog is created and turns shaking back
        // on. Shaking is turned off before every display.
        if (openResultDialog == null) {
            openResultDialog = new OpenResultDialog(this);
            openResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isCanShake = true;
                }
            });
        }
        //禁止摇动
        isCanShake = false;
        openResultDialog.showResult(success, message, canShake);
    }


    /**
     * 预开门校验后向服务器请求开门
     *
     * @param doorId
     * @param canShake
     */
    private  void postOpenDoor(String doorId, final boolean canShake) {
        // First step of the regular open. It checks the network and the re-entry guards, then
        // sends the precheck with the latest scan data and the previous log id.
        Logger.d("postOpen: " + doorId);
        // Offline, a Bluetooth attempt restarts the Bluetooth flow; any attempt then stops the
        // vibration and resets.
        if (!NetworkUtils.isNetworkAvailable(this)) {  //当网络处于不可用状态
            ToastUtils.showToast(this, R.string.network_anomaly);
            if ( usingBle) {
                //启动蓝牙开门
                openBleWithPermission(false);
            }
            vibrator.cancel();
            resetOpenState();
            return;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // A second call during an attempt only stops the vibration and restarts the sensor that
        // showOpeningOverlay stopped.
        if (opening) {
            vibrator.cancel();
            //恢复摇一摇
            shakeHelper.start();
            return;
        }
        if ( Validator.isBlank(AppState.lastOpenLog) ) {
            //上次的未开门记录
            String lastOpenLog = AppPrefs.getLastOpenlog();
            AppState.lastOpenLog =lastOpenLog;
        }
        // A clicked banner ad or a pending interstitial makes the call return with the overlay
        // still up.
        if (adClicked) {
            return;
        }
        //正在请求插屏广告
        if (adLoading) {
            return;
        }
        opening = true;
        interstitialClicked = false;
        // Count 0 marks a regular open, so the ad handlers continue with openDoorViaServer rather
        // than requestOpenDoor.
        uniqueKeyTracker.setCount(0);
        currentDoorId = doorId;
        ApiClient.preCheckOpenDoor(doorId, AppPrefs.getVillageId(), rssi + "", bleDeviceName,AppState.lastOpenLog, new OpenDoorCallback<OpenDoorPreCheckResultBo>() {
            @Override
            public void onFinish() {
                if (isFinishing()) return;
            }

            @Override
            public void onError(String code, String msg) {
                opening = false;
                dismissOpenProgress();
                openFailed = true;
                showOpenResultDialog(false, msg, true);
            }

            @Override
            public void onFailure(String code, String msg) {
                opening = false;
                dismissOpenProgress();
                if ("560".equals(code)) {
                    if (vipWarnDialog == null) vipWarnDialog = new VipWarnDialog(StartOTDoorHomeActivity.this);
                    vipWarnDialog.showOpenFailure();
                    vipWarnDialog.show();
                } else {
                    openFailed = true;
                    showOpenResultDialog(false, msg, true);
                }
            }

            @Override
            public void onSuccess(BaseResponse<OpenDoorPreCheckResultBo> response) {
                // Ad state is reset, then the report snapshots launch-ad and banner state before
                // the branches add the open-ad fields.
                AppState.resetAdState();

                openAdSuccessBo = new OpenDoorSuccessAdBo();
                openAdSuccessBo.setLaunchAdShowId(AppState.launchAdId);
                openAdSuccessBo.setLaunchAdShowStatus(AppState.launchAdStatus+"");
                openAdSuccessBo.setBannerAdShowId(AppState.bannerIds);
                openAdSuccessBo.setBannerAdShowStatus(AppState.adType+"");

                preCheckResult = response.getData();
                if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.DEFAULT.getType()) {
                    if (!StringUtils.isEmpty(preCheckResult.getIsVip())) {
                        openAdSuccessBo.setIsVip(preCheckResult.getIsVip());
                    } else {
                        openAdSuccessBo.setIsVip("0");
                    }
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    openDoorViaServer(false);
                    EhomeLogger.printDebug("广告类型", "没有广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.RED_PACKET.getType()) {
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setIsRedPacket("1");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    openDoorViaServer(false);
                    EhomeLogger.printDebug("广告类型", "红包广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setOpenAdShowId(preCheckResult.getAdId());
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_SHOW.getType() + "");
                    //先开门,开门成功的时候展示自定义的开门dialog
                    openDoorViaServer(false);
                    EhomeLogger.printDebug("广告类型", "图片广告");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.VIP_TIMEOUT_TIP.getType()) {
                    openAdSuccessBo.setIsVip("1");
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId("0");
                    openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                    openAdSuccessBo.setRealOpenStatus(AdShowRuleStatusEnum.AD_SDK_NULL.getType() + "");
                    openDoorViaServer(false);
                    EhomeLogger.printDebug("广告类型", "会员到期提醒");
                } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.SDK_AD.getType()) {
                    openAdSuccessBo.setIsVip("0");
                    openAdSuccessBo.setIsRedPacket("0");
                    openAdSuccessBo.setOpenAdShowId(preCheckResult.getAdId());
                    // When decideShowAd returns true, the interstitial plays first;
                    // openDoorViaServer is called from its cached-load callback, from
                    // handleAdFailure or from the safety check.
                    if (adShowController.decideShowAd(preCheckResult)) {
                        openAdSuccessBo.setRealOpenStatus(adShowController.getShowStatus() + "");
                        //准备展示广告在开门之前
                        EhomeLogger.printDebug("广告类型", "开门之前展示广告");
                        String reason = System.currentTimeMillis() + "";
                        onInterstitialRequested(reason);
                    } else {
                        if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                            //准备展示广告在开门之后
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_WAIT.getType() + "");
                            EhomeLogger.printDebug("广告类型", "开门之后展示广告");
                        } else {
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_NULL.getType() + "");
                            EhomeLogger.printDebug("广告类型", "规则没有广告");
                        }
                        openAdSuccessBo.setRealOpenStatus(adShowController.getShowStatus() + "");
                        openDoorViaServer(false);
                    }
                } else {
                    // Unknown toast types open directly.
                    openDoorViaServer(false);
                    opening = false;
                }
            }
        });
    }

    //插屏广告
    private   final Map<Integer ,InterstitialAd> interstitialAds = new HashMap<>();

    private  void loadInterstitialAd(final String reason) {
        // The safety timer is armed before the load, so the door flow continues after 3500 ms even
        // if the SDK never calls back. The load also sets the "hadLoadOpenAd" flag in prefs.
        scheduleSafeCheck(reason);
        PrefsHelper.putBoolean(App.getInstance() , "hadLoadOpenAd" ,true);
        String codeId = mContext.getResources().getString(R.string.interstitial_ad_code_id);
        Map<String, Object> params = new HashMap<>();
        params.put("inter_extra_test_key", "inter_extra_test_value");
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(codeId)
                .setExtOption(params)
                .build();
        interstitialAd = new InterstitialAd(adRequest, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdLoadSuccess---- price = " + interstitialAd.getBidPrice() + "   " + interstitialAd.getExtraInfo());
            }

            @Override
            public void onInterstitialAdLoadCached() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdLoadCached----------");
                // From here until the ad closes, resetOpenState keeps shaking off.
                adDismissed = false;
                adLoading = false;
                AppState.adStatus = AdShowStatusEnum.AD_SDK_SHOW.getType();
                if (openResult!=null) {
                    AppState.saveAdStatus(openResult.getCuId(), AdShowStatusEnum.AD_SDK_SHOW.getType());
                }
                // Only the first handler for this reason continues the door flow. For a late load
                // after the safety check has acted, the ad is simply shown.
                if (uniqueKeyTracker.addIfAbsent(reason)) {
                    if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        //展示开门成功广告状态
                        if (openAdSuccessBo != null) {
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW.getType() + "");
                        }
                        interstitialAd.showAd(StartOTDoorHomeActivity.this);//展示开门前的插屏广告
                        // Ad before the door: the ad is shown and the request sent at the same
                        // time; count 0 is the regular open, any other count the control request.
                        if (uniqueKeyTracker.getCount() == 0) {
                            openDoorViaServer(false);
                        } else {
                            requestOpenDoor();
                        }

                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                        interstitialAd.showAd(StartOTDoorHomeActivity.this);
                    } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                        interstitialAd.showAd(StartOTDoorHomeActivity.this);
                    }
                } else {
                    interstitialAd.showAd(StartOTDoorHomeActivity.this);
                }
                //上报到友盟插屏加载并且展示了
                MobclickAgent.onEvent(StartOTDoorHomeActivity.this, "openADLoad");
            }

            @Override
            public void onInterstitialAdLoadError(AdError adError) {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdLoadError----------");
                handleAdFailure(reason);
            }

            @Override
            public void onInterstitialAdShow() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdShow----------");
                // The controller records the display, and the status saved for the user becomes
                // show-success.
                adShowController.markAdShown();
                //上报到友盟插屏广告曝光并且展示了
                MobclickAgent.onEvent(StartOTDoorHomeActivity.this, "openADShowSuccess");
                AppState.adStatus = AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType();
                if (openResult!=null) {
                    AppState.saveAdStatus(openResult.getCuId(), AdShowStatusEnum.AD_SDK_SHOW_SUCCESS.getType());
                }
            }

            @Override
            public void onInterstitialAdShowError(AdError adError) {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdShowError----------");
                handleAdFailure(reason);
            }

            /**
             * 广告播放完成回调
             */
            @Override
            public void onInterstitialAdPlayEnd() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdPlayEnd----------");
            }

            @Override
            public void onInterstitialAdClick() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdClick----------");
                // Allows isOpenBlocked to let an open through while the app is in the background
                // because of this click.
                interstitialClicked = true;
            }

            @Override
            public void onInterstitialAdClosed() {
                EhomeLogger.printVerbose(TAG, "----------onInterstitialAdClosed----------");
                // The ad has closed, so resetOpenState and the shake listener work again.
                adDismissed = true;
                isCanShake = true;
            }
        });
        // Keyed by hashCode so that every ad created is kept for onDestroy.
        interstitialAds.put(interstitialAd.hashCode(),interstitialAd);

        interstitialAd.loadAd();// 加载广告
    }


    private  void initDoorList() {
        // The saved user order wins over the server order, but only if it is non-empty.
        String doorListStr = AppPrefs.getStringValue(AppPrefs.getVillageId());
        Gson gson = new Gson();
        cachedDoorList.clear();
        if (!TextUtils.isEmpty(doorListStr)) {
            cachedDoorList = gson.fromJson(doorListStr, new TypeToken<List<DoorBo>>() {
            }.getType());
        }
        if (cachedDoorList.size() > 0) {
            doorList = cachedDoorList;
        } else {
            doorList = doorListOriginal;
        }

        // An empty list leaves the screen as it is; showEmptyState handles the no-door case.
        if (doorList.size() == 0) {
            return;
        }

        isCanShake = true;
        System.out.println("onShakeinitDoor" + isCanShake);

        doorTopView.setVisibility(View.VISIBLE);
        doorViewMain.setVisibility(View.VISIBLE);
        nullTopView.setVisibility(View.GONE);

        // The first build creates the RecyclerView inside doorViewMain and selects door 0.
        if(doorListAdapter == null) {
            doorRecyclerView = new RecyclerView(mContext);

            RelativeLayout.LayoutParams recyclerViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            doorRecyclerView.setLayoutParams(recyclerViewLp);

            doorViewMain.addView(doorRecyclerView);

            doorListAdapter = new OnOpenListener(this, doorRecyclerView, doorList);
            doorListAdapter.setPositionListener(new OnOpenListener.OnPositionSelectedListener() {
                @Override
                public void onPositionSelected(int position, DoorBo bo) {
                    selectDoor(position);
                }
            });
            selectedDoorIndex = 0;
            stopBleScan();
        }else {
            // Later calls rebuild the view only when isDifferent returns true; otherwise the
            // current selection stays.
            boolean isSuccess = doorListAdapter.isDifferent(doorList);
            if(isSuccess){
                doorViewMain.removeAllViews();

                doorRecyclerView = new RecyclerView(mContext);

                RelativeLayout.LayoutParams recyclerViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                doorRecyclerView.setLayoutParams(recyclerViewLp);

                doorViewMain.addView(doorRecyclerView);

                doorListAdapter = new OnOpenListener(this, doorRecyclerView, doorList);
                doorListAdapter.setPositionListener(new OnOpenListener.OnPositionSelectedListener() {
                    @Override
                    public void onPositionSelected(int position, DoorBo bo) {
                        selectDoor(position);
                    }
                });
                selectedDoorIndex = 0;
                stopBleScan();
            }
        }
    }

    /**
     * 插屏广告加载超时的安全校验
     *
     * @param reason
     */

    private  void scheduleSafeCheck(final String reason) {
        // Runs 3500 ms after the load starts and clears adLoading in every case. If no ad callback
        // has claimed the reason yet, the door flow continues as if the ad had failed.
        doorMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoading = false;
                if (uniqueKeyTracker.addIfAbsent(reason)) {
                    EhomeLogger.printDebug("safeCheckAd", "到达安全检查临界值");
                    // The ad-first case records a failed show and sends the pending open or
                    // control request, using count 0 to choose between them.
                    if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                        if (openAdSuccessBo != null) {
                            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType() + "");
                        }
                        if (uniqueKeyTracker.getCount() == 0) {
                            openDoorViaServer(false);
                        } else {
                            requestOpenDoor();
                        }
                    } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                        //展示广告在开门之后
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                    } else if (preCheckResult.getSuccessToastType() == OpenSuccessToastTypeEnum.PIC_AD.getType()) {
                        showOpenToast(uniqueKeyTracker.getCount() != 2);
                    }
                }
            }
        }, 3500);
    }

    /**
     * Set by a native banner ad click. It blocks both open entry points until onResume clears it.
     */
    private  boolean adClicked = false;


    private  boolean isOpenBlocked() {
        // An attempt is dropped when the app went to the background, unless an interstitial click
        // caused that.
        if (App.getInstance().isAppInBackground() && !interstitialClicked) {
            dismissOpenProgress();
            opening = false;

            return true;
        }
        return false;
    }

    /**
     * True while an interstitial request is pending. It blocks new attempts and is cleared by the
     * cached-load callback, handleAdFailure or the safety check.
     */
    private  boolean adLoading = false;

    private  void handleAdFailure(String reason) {
        adLoading = false;
        // Clearing the throttle lets the next interstitial load without the 3000 ms wait.
        lastInterstitialTime = -1L;
        AppState.adStatus = AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType();
        if (openAdSuccessBo != null) {
            openAdSuccessBo.setOpenAdShowStatus(AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType() + "");
        }
        if (openResult != null) {
            AppState.saveAdStatus(openResult.getCuId(), AdShowStatusEnum.AD_SDK_SHOW_FAIL.getType());
        }
        // Only the first handler for the reason continues. The ad-first case opens with retry set,
        // so the result dialog appears instead of the toast.
        if (uniqueKeyTracker.addIfAbsent(reason)) {
            if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW.getType()) {
                if (uniqueKeyTracker.getCount() == 0) {
                    openDoorViaServer(true);
                } else {
                    requestOpenDoor();
                }
            } else if (adShowController.getShowStatus() == AdShowRuleStatusEnum.AD_SDK_SHOW_WAIT.getType()) {
                //展示广告在开门之后
                showOpenToast(uniqueKeyTracker.getCount() != 2);
            }
        }
    }

    private  void showOpeningOverlay(boolean shouldVibrate) {
        // Shows the transparent overlay that blocks taps and stops the shake sensor for the
        // attempt.
        nullBg.setBackgroundResource(R.mipmap.shape_transparent_start);
        nullBg.setVisibility(View.VISIBLE);
        shakeHelper.stop();
        if (shouldVibrate) {
            // The pattern waits 500 ms, vibrates 200 ms, waits 500 ms and vibrates 200 ms; -1
            // means it plays once.
            vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        }
    }

    private  void showFirstGuide() {
        // The guide shows until its third image is tapped, which stores the flag.
        if (PrefsHelper.getBoolean2(StartOTDoorHomeActivity.this, "is_first_home2", true)) {
            // The guide is already on screen from an earlier call, so only shaking is turned off.
            if (guideImageFirst != null) {
                isCanShake = false;
                return;
            }

            nullBg.setBackgroundColor(0x90000000);
            nullBg.setVisibility(View.VISIBLE);
            guideImageFirst = (ImageView) findViewById(R.id.guideImage1);
            guideImageSecond = (ImageView) findViewById(R.id.guideImage2);
            guideImageThird = (ImageView) findViewById(R.id.guideImage3);

            guideImageFirst.setVisibility(View.VISIBLE);
            guideImageFirst.setImageResource(R.mipmap.guide_home_1);
            guideImageSecond.setImageResource(R.mipmap.guide_home_2);
            guideImageThird.setImageResource(R.mipmap.guide_home_3);

            guideImageFirst.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    v.setVisibility(View.GONE);
                    guideImageSecond.setVisibility(View.VISIBLE);
                }
            });

            guideImageSecond.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    v.setVisibility(View.GONE);

                    // The third image is sized from the door area. With a 1000 px wide area and 46
                    // dp = 138 px, the side is 850 − 138 = 712, the height 712 × 74 / 61 = 863,
                    // and with 70 dp = 210 px the bottom margin is 210 − 151 = 59.
                    int realWidth = doorViewMain.getMeasuredWidth() * 34 / 40;
                    int realSide = realWidth - DensityUtils2.dpToPx(StartOTDoorHomeActivity.this, 46);
                    int realBottom = (realWidth - DensityUtils2.dpToPx(StartOTDoorHomeActivity.this, 46)) * 74 / 61;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideImageThird.getLayoutParams();
                    params.width = realSide;
                    params.height = realBottom;
                    params.bottomMargin = (DensityUtils2.dpToPx(StartOTDoorHomeActivity.this, 70) - (realBottom - realSide));
                    guideImageThird.setVisibility(View.VISIBLE);
                }
            });

            guideImageThird.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    v.setVisibility(View.GONE);
                    PrefsHelper.putBoolean(StartOTDoorHomeActivity.this, "is_first_home2", false);
                    isCanShake = true;
                    nullBg.setBackgroundResource(R.mipmap.shape_transparent_start);
                    nullBg.setVisibility(View.GONE);

                }
            });
        }
    }

    private  void onDoorListFetched(String responseStr) {
        try {
            List<DoorBo> tempDoorBoList = parseDoorList(responseStr);
            String historyDoorList = AppPrefs.getDsValue(AppPrefs.getVillageId());
            List<DoorBo> cachedDoorBoList = parseDoorList(historyDoorList);
            boolean changed = true;
            // The response counts as unchanged only when it has the same number of doors as the
            // previously cached response and every new door has an isSameDoor match; lists of
            // different length always count as changed.
            if (tempDoorBoList.size() == cachedDoorBoList.size()) {
                changed = false;
                for (DoorBo tempDoorBo : tempDoorBoList) {
                    boolean found = false;
                    for (DoorBo localDoorBo : cachedDoorBoList) {
                        if (tempDoorBo.isSameDoor(localDoorBo)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        changed = true;
                        break;
                    }
                }
            }

            if (changed) {
                String currentSelectedVillage = AppPrefs.getVillageId();
                // Without a stored village id, the response is saved under the current house's
                // village, and that village's prefs are stored. If houseDetail has no village id,
                // nothing is saved, but the doors are still applied.
                if (TextUtils.isEmpty(currentSelectedVillage)) {
                    if (houseDetail != null && houseDetail.getVillageId() != null) {
                        AppPrefs.saveDsValue(houseDetail.getVillageId(), responseStr);
                        AppPrefs.setVillageId(houseDetail.getVillageId());
                        AppPrefs.setClientUserVillageId(houseDetail.getClientUserVillageId());
                        AppPrefs.setVillageName(houseDetail.getVillageName());
                        AppPrefs.setBuildingName(houseDetail.getBuildingName());
                    }
                } else {
                    AppPrefs.saveDsValue(AppPrefs.getVillageId(), responseStr);
                }
                // The sorted order is filtered before the response is applied, because
                // applyDoorResponse calls initDoorList, which prefers that order.
                updateCachedDoors(tempDoorBoList);
                applyDoorResponse(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void dropBannerAd() {
        // Removes the ad slot after the user closes the ad. Unlike removeBannerAd, it leaves
        // adType unchanged.
        if (bannerDisplayList.size() > 0 && bannerDisplayList.get(0).isClickTypeFive()) {
            bannerDisplayList.remove(0);
            bannerView.setData(bannerDisplayList, null, true);
        }
    }

    private  void triggerOpen(boolean shouldVibrate) {
        // Control doors open only through their own buttons, so the main button and shake just
        // reset the view.
        if (doorList == null || doorList.size() == 0 || doorList.get(selectedDoorIndex).isControlDoor()) {
            resetDoorView();
            return;
        }
        DoorBo door = doorList.get(selectedDoorIndex);
        if (shouldVibrate && door.isControlDoor()) {
            resetDoorView();
            return;
        }
        showOpeningOverlay(shouldVibrate);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("type", door.type);
        bundle.putString("doorId", door.doorId);
        bundle.putString("code", door.code);
        bundle.putParcelable("doorBo", door);
        message.setData(bundle);
        // The 100 ms delay lets the overlay and ring animation appear before the handler starts
        // the open.
        doorMessageHandler.sendMessageDelayed(message, 100);

    }

    private  void applyDoorResponse(String responseStr) {
        // Builds the server-order list: doors sorted by local open count, most-opened first. Code
        // "200" with no doors gives the "413" empty state, any other code the "412" one.
        doorListOriginal.clear();
        try {
            JSONObject jsonObjectStart = new JSONObject(responseStr);
            String codeStart = jsonObjectStart.getString("code");
            if ("200".equals(codeStart)) {
                List<DoorBo> tempDoorBoList = parseDoorList(responseStr);
                doorListOriginal.addAll(tempDoorBoList);
                if (doorListOriginal.size() > 0) {
                    final List<OpenCountEntity> openCounts = OpenRecordManager.getInstance().getOpenCounts();
                    if (openCounts.size() > 0) {
                        // With counts A = 5, B = 9 and C missing (0), the order is B, A, C. Doors
                        // with equal counts keep their server order, since the sort is stable.
                        Collections.sort(doorListOriginal, new Comparator<DoorBo>() {
                            @Override
                            public int compare(DoorBo o1, DoorBo o2) {
                                return (findOpenEntity(openCounts, o2.doorId).getNum() - findOpenEntity(openCounts, o1.doorId).getNum());
                            }
                        });
                    }
                    // Shows the saved user order if there is one, otherwise this sorted list, then
                    // the first-run guide.
                    initDoorList();
                    showFirstGuide();
                } else {
                    showEmptyState("413");
                }
            } else {
                showEmptyState("412");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void checkLocationPermission() {
        String agentMobile = getResources().getString(R.string.agent_mobile);
        String userPhone = AppPrefs.getMobile();
        // Users whose phone number starts with the agent number from resources are never asked.
        if (userPhone.startsWith(agentMobile)) {
            return;
        }
        NewUserBean userBean = UserManager.getCurrentUser();
        if (userBean == null) return;
        if (userBean == null || !"1".equals(userBean.getLocationRequired()) || "1".equals(userBean.getLocationGranted()))
            return;

        long permissionLocationLastTime = PrefsHelper.getLong2(App.getInstance(), "permission_location", 0);
        final long now = System.currentTimeMillis();
        // After a denial, the prompt is held back for 24 × 3600 × 1000 = 86 400 000 ms, one day.
        // Granting stores nothing, so the user-flag check above is what stops later prompts.
        if (permissionLocationLastTime > 0 && (now - permissionLocationLastTime <= 24 * 3600 * 1000)) {
            return;
        }
        showLocation(StartOTDoorHomeActivity.this, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {

            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                PrefsHelper.putLong(App.getInstance(), "permission_location", now);
            }
        } ,
                null ,
                statusBarView ,
                "用于获取经纬度信息做安全校验");
    }

    private  void showEmptyState(String errorCode) {
        // Drops the list view and adapter so the next initDoorList rebuilds them, turns shaking
        // off and clears the saved order for this village.
        doorListAdapter = null;
        doorViewMain.removeAllViews();
        isCanShake = false;
        System.out.println("onShakecreateempty" + isCanShake);
        AppPrefs.saveValue(AppPrefs.getVillageId(), "");
        doorTopView.setVisibility(View.GONE);
        doorViewMain.setVisibility(View.GONE);
        nullTopView.setVisibility(View.VISIBLE);
        // "413" means no doors, "-2" a load failure, and "412" switches the button to show the
        // reason; any other code shows an empty name.
        if ("413".equals(errorCode)) {
            doorNameTv.setText("暂无远程开门的门");
            tvRefresh.setText("刷新");
        } else if ("-2".equals(errorCode)) {
            doorNameTv.setText("数据加载失败");
            tvRefresh.setText("刷新");
        } else if ("412".equals(errorCode)) {
            doorNameTv.setText("很抱歉，您暂无开门权限");
            tvRefresh.setText("查看原因");
        } else {
            doorNameTv.setText("");
            tvRefresh.setText("刷新");
        }
    }

    /**
     * 关闭或者取消的操作还原开关门的图标
     */
    private  void dismissOpenProgress() {
        // Bluetooth attempts that have already failed keep the overlay, because the precheck error
        // handler has restarted the Bluetooth flow.
        if (doorList == null || doorList.get(selectedDoorIndex) == null) return;
        if (usingBle && openFailed) return;
        resetOpenState();
    }

    private  int openAdLink(String url, String logId) {
        // For trackable URLs, the log id, user id, token and client id are passed through
        // Uri.encode before being appended, so their & and = become %26 and %3D within one suffix.
        boolean trackable = IntentUtils.isTrackableUrl(url);
        if (trackable) {
            String clientId = PrefsHelper.getString2(App.getInstance(), "client_id", "");
            url = url + Uri.encode("&logId=" + logId + "&userId=" + AppPrefs.getUserId() + "&os=0&tokenId=" + AppPrefs.getTokenId() + "&clientId=" + clientId,
                    "UTF-8");
        }
        // Returns the launch result; callers treat 0 or less as a failure. Trackable clicks are
        // reported with that result and the report's outcome is ignored.
        int result = IntentUtils.launchUrl(mContext, url);
        if (trackable) {
            ApiClient.reportOpenAdClick(logId, "" + result, new SimpleHttpCallback<String>() {
                @Override
                public void onError(Throwable ex, String errorCode) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(BaseResponse<String> response) {
                }
            });
        }
        return result;
    }

    private  void onBleDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssiValue) {
        DoorBo door = doorList.get(selectedDoorIndex);
        // The 10 000 ms limit is checked only when a result arrives. Without a match by then, the
        // scan stops, log code "1" is written and the attempt ends; only type-four doors, or no
        // network, get the failure dialog.
        if (!bleDeviceFound && System.currentTimeMillis() - lastOpenTime > 10000L) {
            logBle("未找到目标设备");
            stopBleScan();
            OpenRecordManager.getInstance().addOpenLog(currentDoorId, "1");
            if (!NetworkUtils.isNetworkAvailable(this)) {
                resetOpenState();
                showOpenResultDialog(false, "网络连接异常", true);
            } else {
                if (door.isOpenTypeFour()) {
                    showOpenResultDialog(false, "未找到蓝牙设备", true);
                }
                resetOpenState();
            }
            return;
        }
        // The first record seen for a device is stored as hex; its rssi is updated on every
        // result.
        if (!scannedDevices.contains(device)) {
            logBle("正在搜寻设备，找到新设备" + device.getAddress());
            String record = bytesToHexString(scanRecord);
            deviceScanRecords.put(device.getAddress(), record);
            scannedDevices.add(device);
            EhomeLogger.logInfo(TAG, device.getAddress());
        }
        deviceRssi.put(device.getAddress(), rssiValue);
        DoorBo targetDoor = doorList.get(selectedDoorIndex);
        // Doors without a bluetoothName only collect scan data and are never matched here.
        if (StringUtils.isEmpty(targetDoor.bluetoothName)) {
            return;
        }
        int i = 0;
        while (i < scannedDevices.size()) {
            BluetoothDevice candidate = scannedDevices.get(i);
            String record = deviceScanRecords.get(candidate.getAddress());
            // A device matches when its stored hex record contains the upper-cased bluetoothName.
            // For example, "a1b2" matches a record "0201A1B2FF", so the name has to be given as
            // hex text.
            if (bleDeviceFound || candidate.getAddress() == null || record == null || !record.contains(targetDoor.bluetoothName.toUpperCase())) {
                i++;
                continue;
            }
            // Type-four doors open over the network once a matching beacon reaches an rssi of -65
            // or more; weaker readings keep scanning. Offline, a strong reading ends the attempt
            // with a toast. Only the first matching device is checked per result.
            if (targetDoor.isOpenTypeFour()) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    bleDeviceName = targetDoor.bluetoothName;
                    // rssi is overwritten even when the reading is too weak, so the value sent
                    // later is the last one read.
                    if ((rssi = deviceRssi.get(candidate.getAddress())) >= -65) {
                        bleDeviceFound = true;
                        stopBleScan();
                        showOpeningOverlay(false);
                        openDoorById(targetDoor.doorId, true);
                    }
                } else if ((rssi = deviceRssi.get(candidate.getAddress())) >= -65) {
                    resetOpenState();
                    stopBleScan();
                    ToastUtils.showToast(this, "网络未连接，开门失败");
                }
                return;
            }
            // Other doors connect over GATT: bind the service on first use, or reconnect if it is
            // already bound. gattReceiver takes over from there.
            bleDeviceFound = true;
            stopBleScan();
            logBle("找到目标设备，正在请求连接…");
            String address = bleAddress = candidate.getAddress();
            if (bleService == null) {
                bindService(new Intent(this, BluetoothLeService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                bleServicesDiscovered = false;
                bleService.connect(address);
                logBle("蓝牙连接返回值" + bleService.connect(bleAddress));
            }
            // 连接超时后改走网络开门
            doorViewMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doorViewMain.removeCallbacks(this);
                    if (isDestroyed()) {
                        return;
                    }
                    // After 10 000 ms without discovered services or a finished open, the link is
                    // dropped and the door opens over the network; offline, the attempt ends with
                    // a timeout dialog. A service that was never bound skips this.
                    if (!bleServicesDiscovered && !bleOpenDone && bleService != null) {
                        bleService.disconnect();
                        logBle("蓝牙连接超时…");
                        if (NetworkUtils.isNetworkAvailable(StartOTDoorHomeActivity.this)) {
                            DoorBo timeoutDoor = doorList.get(selectedDoorIndex);
                            openDoorById(timeoutDoor.doorId, true);
                        } else {
                            resetOpenState();
                            showOpenResultDialog(false, "蓝牙连接超时", true);
                        }
                    }
                }
            }, 10000L);
            break;
        }
    }

    /**
     * Two upper-case hex digits per byte, with a leading zero for values below 16: {0x0A, 0xFF}
     * gives "0AFF". A null input throws instead of returning an empty string.
     */
    public static final String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            String part = Integer.toHexString(bytes[i] & 0xff);
            if (part.length() == 1) {
                hex = hex + "0" + part;
            } else {
                hex = hex + part;
            }
        }
        return hex.toUpperCase();
    }

    public boolean isBannerListChanged(List<BannerSerBean> list) {
        // Objects.equals is null-safe: two null lists count as unchanged, and otherwise the lists
        // are compared element by element.
        return !Objects.equals(list, bannerList);
    }

    private  void reportBannerClick(String bannerId, String bannerName, String villageName, String type) {
        // Reports a banner click with its id, name, village and type; only the reply is printed.
        ApiClient.addBannerClick(bannerId, bannerName, villageName, type, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                System.out.println("addBannerClick" + result);
            }
        });
    }

    private  void updateHouseBadge(NewUserBean userBean) {
        // The badge view is shown when readNum is present and not "0", and hidden otherwise,
        // including when the user is null.
        if (userBean != null && userBean.getReadNum() != null && !userBean.getReadNum().equals("0")) {
            findViewById(2131297049).setVisibility(View.VISIBLE);
        } else {
            findViewById(2131297049).setVisibility(View.GONE);
        }
    }

    /**
     * Shared blink animation, built once by startBlink.
     */
    private  AnimationSet as;

    /**
     * A slight fade to 0.8 combined with 18% growth around the centre, reversing forever. The one
     * set is reused for every call.
     */
    private  void startBlink(View target) {
        if (target == null) {
            return;
        }
        if (as == null) {
            as = new AnimationSet(true);
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.8f);
            aa.setDuration(300);
            aa.setInterpolator(new AccelerateInterpolator());
            aa.setRepeatCount(Animation.INFINITE);
            aa.setRepeatMode(Animation.REVERSE);

            Animation scale = new ScaleAnimation(1.0f, 1.18f, 1.0f, 1.18f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setRepeatMode(Animation.REVERSE);
            scale.setInterpolator(new AccelerateInterpolator());
            scale.setDuration(500);
            scale.setRepeatCount(Animation.INFINITE);

            as.addAnimation(aa);
            as.addAnimation(scale);

            as.setDuration(500);
            as.setInterpolator(new AccelerateInterpolator());
        }
        target.startAnimation(as);
    }

    /**
     * Returning true registers the screen with EventBus, so onEventMainThread receives FlagEvent.
     */
    @Override
    protected boolean isRegisterEvent() {
        return true;
    }
}
