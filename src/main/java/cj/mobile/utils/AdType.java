package cj.mobile.utils;

// 广告类型
public class AdType {

    /**
     * Codes skip 8 to 10, so RenderNative is 11; compare by these fields, not by ordinal position.
     */
    public static int Splash = 1;// 开屏
    public static int Banner = 2;// Banner
    public static int Interstitial = 3;// 插屏
    public static int FullScreen = 4; // 全屏

    public static int Reward = 5;// 激励视频

    public static int NativeExpress = 6; // 信息流

    public static int VideoFlow = 7;

    public static int RenderNative = 11;// 自渲染
}
