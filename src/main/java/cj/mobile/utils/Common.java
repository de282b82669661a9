/*
 * Holds SDK-wide state as mutable statics: config keys, device identifiers, per-network load
 * switches paired with short string codes, per-network init results, privacy flags, a five-thread
 * pool and a main-thread Handler. Small helpers save the last ad result per ad type through
 * SPUtils, fetch the token on first need, derive a secret by keeping every other character, start
 * the sort HandlerThread once, and build a hashed request id. Nothing here synchronizes, so the
 * pool, the sort thread and the main thread all read and write these fields without locking.
 */
package cj.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cj.mobile.listener.CJAppAdListener;
import cj.mobile.listener.LYLogListener;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Common {
    /**
     * 单家平台最大超时时间
     */
    public static final int singleTimeOut = 2000;
    /**
     * 初始化的标志
     */
    public static boolean isInit = false;
    /**
     * 判定版本
     */
    public static final String versionName = "a.3.4.2";
    /**
     * Numeric counterpart of versionName: 3.4.2 reads as 3, 04, 02, giving 30402.
     */
    public static final int versionCode = 30402;
    /*
      初始化状态
     */
    public static int initState = 0;
    /**
     * 摇一摇参数
     */
    public static int shakeTime;
    public static int shakeVelocity;
    public static int shakeAngle;
    /**
     * 瀑布流排序使用的线程
     */
    public static HandlerThread threadFallsSort = new HandlerThread("MyThreadFallsSort");
    /**
     * 点击Item回调
     */
    public static CJAppAdListener appClickListener = null;
    /**
     * 常用变量，配置值
     */
    public static int width;
    public static int height;
    public static String appKey;
    /**
     * One pool of five workers shared by every caller; extra tasks wait in its queue until a
     * worker is free.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
    /**
     * Stays empty until setToken runs or getTOKEN triggers initialization.
     */
    public static String TOKEN = "";
    public static int isHasSim = 1;
    public static boolean isGroMore = false;
    public static String oaid = "";
    public static String imei = "";
    public static String androidId = "";
    public static String userId = "";
    /**
     * Defaults to true, so logging is on unless a caller turns it off.
     */
    public static boolean isDebug = true;
    public static boolean isLogService = true;
    public static LYLogListener logListener;
    /**
     * 初始化key
     */
    public static String KsAppKey = "";
    public static String ttAppKey = "";
    public static String bdAppKey = "";
    public static String sigAppKey = "";
    public static String sigToken = "";
    public static String sigMillAppKey = "";
    public static String beiZiAppKey = "";
    /**
     * 激励校验的密钥
     */
    public static String rewardMd5Secret;
    /**
     * 系统配置
     */
    public static boolean isOpenShake = true;
    /*
    主线程Handler
     */
    public static Handler handlerCommon = new Handler(Looper.getMainLooper());
    /**
     * The large default acts as a cap that is not reached unless replaced by a smaller value.
     */
    public static int maxGDTRewardCount = 111111;// gdt 奖励的最大次数
    /**
     * 隐私设置
     */
    public static boolean privacyCompliance = false;// 隐私合规
    public static boolean isCanUseAppList = true;// 是否可以获取安装列表
    public static boolean offPersonal = false;// 是否关闭个性化推荐
    /**
     * 配置开启和关闭
     */
    public static boolean isLoadJD;
    /**
     * Each isLoad flag starts false and sits next to the short code that names the same network as
     * a string key.
     */
    public static final String jdStr = "jd";

    public static boolean isLoadTK;
    public static final String tkStr = "tk";

    public static boolean isLoadWM;
    public static final String wmStr = "wm";

    public static boolean isLoadZY;
    public static final String octopusStr = "zy";

    public static boolean isLoadQM;
    public static final String qumengStr = "qm";

    public static boolean isLoadCSJ;
    public static final String csjStr = "csj";

    public static boolean isLoadGM;
    public static final String GroM = "gm";

    public static boolean isLoadHW;
    public static final String hwStr = "hw";

    public static boolean isLoadSIG;
    public static final String sigStr = "sig";

    public static boolean isLoadBZ;
    /**
     * The code stored here is "as", which does not match the initials in the field names.
     */
    public static final String beiZiStr = "as";

    public static boolean isLoadBD;
    public static final String bdStr = "bd";

    public static boolean isLoadKS;
    public static final String ksStr = "ks";

    public static boolean isLoadGDT;
    public static final String gdtStr = "gdt";

    public static boolean isLoadJY;
    public static final String jyStr = "jy";

    public static boolean isLoadHX;
    public static final String hxStr = "hx";

    public static boolean isLoadFW;
    public static final String fwStr = "fw";

    public static final String syStr = "sy";
    /**
     * 初始化成功的广告平台
     */
    public static int isInitSuccessJD = 0;
    /**
     * These results start at 0; there are no entries for the gm, hx, fw or sy codes.
     */
    public static int isInitSuccessTK = 0;
    public static int isInitSuccessWM = 0;
    public static int isInitSuccessZY = 0;
    public static int isInitSuccessQM = 0;
    public static int isInitSuccessCSJ = 0;
    public static int isInitSuccessGDT = 0;
    public static int isInitSuccessHW = 0;
    public static int isInitSuccessBD = 0;
    public static int isInitSuccessSIG = 0;
    public static int isInitSuccessBZ = 0;
    public static int isInitSuccessKS = 0;
    public static int isInitSuccessJY = 0;
    /**
     * These two codes have no load flag or init result beside them.
     */
    public static final String supplyStr = "sup";
    public static final String julStr = "jun";

    /**
     * 获取缓存价格
     */
    public static int getLastPrice(Context context, String type) {
        // Key is "price-" plus the ad type, the same key setLastAdInfo writes, so both must use
        // identical ad type strings.
        String str = "price-" + type;
        return SPUtils.getInt(context, str);
    }

    /**
     * 获取缓存类型
     */
    public static String getLastType(Context context, String type) {
        // Key is "type-" plus the ad type, pairing with the price stored under "price-" for the
        // same ad type.
        String str = "type-" + type;
        return SPUtils.getString(context, str);
    }

    /**
     * Writes both halves of the pair: setLastAdInfo(ctx, "5", "gdt", 300) stores "type-5" as "gdt"
     * and "price-5" as 300, which getLastType and getLastPrice then read back with "5".
     */
    public static void setLastAdInfo(Context context, String adType, String type, int price) {
        String strType = "type-" + adType;
        SPUtils.putString(context, strType, type);
        String strPrice = "price-" + adType;
        SPUtils.putInt(context, strPrice, price);
    }

    public static String getTOKEN() {
        // A null or empty TOKEN triggers CommonSet.initToken first; the method then returns
        // whatever TOKEN holds once that call returns.
        if (TOKEN == null || TOKEN.equals("")) {
            new CommonSet().initToken();
        }
        return TOKEN;
    }

    public static void setToken(String token) {
        Common.TOKEN = token;
    }

    /**
     * 设置激励校验的密钥
     */
    public static void setRewardMd5Secret(String value) {
        rewardMd5Secret = value;
    }

    /**
     * 获取加密的密钥
     */
    public static String getSecret() {
        String theReturn = "";
        // With no secret set, the result is the empty string.
        if (rewardMd5Secret != null) {
            char[] inPut = rewardMd5Secret.toCharArray();
            for (int i = 0; i < inPut.length; i++) {
                // Keeps characters at indexes 0, 2, 4 and so on: "a1b2c3" gives "abc", and
                // odd-length "abcde" gives "ace".
                if (i % 2 == 0) {
                    theReturn += inPut[i];
                }
            }
        }
        return theReturn;
    }

    /**
     * 线程启动
     */
    public static void ThreadFallsStart() {
        // getLooper returns null until the thread has started, and starting a Thread twice throws,
        // so this check lets callers invoke the method repeatedly.
        if (threadFallsSort.getLooper() == null) {
            threadFallsSort.start();
        }
    }


    public static String createRequestId() {
        char[] values = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        Random r = new Random();
        // Seconds since the epoch, so two ids made in the same second differ only by their random
        // groups.
        long time = System.currentTimeMillis() / 1000; // 秒
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(time);
        // Adds four groups, each a dash plus four random characters (j runs 1 to 4), giving input
        // shaped like the seconds count followed by "-Ab3x-9QzK-m2Pd-Xy7c".
        for (int i = 0; i < 4; i++) {
            sBuffer.append("-");
            for (int j = 1; j < 5; j++) {
                int index = r.nextInt(values.length);
                sBuffer.append(values[index]);
            }
        }
        // The readable string is not returned; only its hash from Utils.getMD5 is.
        return Utils.getMD5(sBuffer.toString());
    }
}
