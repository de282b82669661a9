package cj.mobile.utils;

public class HttpCommon {
    /**
     * Must stay declared above the URL fields: static initializers run in text order, and a
     * still-null Http would make getHttp's equals call throw.
     */
    public static String Http = "";
    public static String Http_getAd = getHttp() + getContent("/qazdf/amdacp");// 获取广告的http

    public static String Http_init = getHttp() + getContent("/zaspfpg/gmsazp");// 初始化接口

    public static String Http_service_reward = getHttp() + getContent("/eraefwaasrgdasv/gchaslhljbkalcck");// 激励视频的请求接口

    public static String Http_task_request = getHttp() + getContent("/drsefpg/hsztdasrgt");// 动态请求
    public static String Http_task_success = getHttp() + getContent("/grsezpf/gshujckclecsbs");// 动态成功
    public static String Http_task_show = getHttp() + getContent("/grtezpf/hsjhkolw");// 动态展示
    public static String Http_task_click = getHttp() + getContent("/vrseapz/hcrlvidcsk");// 动态点击
    public static String Http_task_error = getHttp() + getContent("/drfespf/eewrarwoqr");// 动态错误
    public static String Http_task_init = getHttp() + getContent("/qreespz/fisngijt");// 动态初始化

    /**
     * 兜底的Http地址
     */
    public static String supMat = getHttp() + getContent("/eawda/zmdaft");// 获取素材地址
    public static String supShow = getHttp() + getContent("/fagphij/jrsedpwoerrtt/ysuhiocw");// 展示地址
    public static String supClick = getHttp() + getContent("/easpzif/grhejpkolrctb/dcelritcyk");// 点击地址

    /**
     * Same ordering rule as Http: it must be initialized before Cons, whose initializer calls
     * getHTTPContent.
     */
    public static String HttpContent = ""; // 内容接口的访问地址
    public static String Cons = getHTTPContent() + getContent("/addastzax/fceownqs");
    public static String News = getHTTPContent() + getContent("/edwaqtdax/fnseewws");
    public static String OilPrice = getHTTPContent() + getContent("/edwaqtdax/ftsoqdearyt?ytuyipoep=[1");
    public static String History = getHTTPContent() + getContent("/edsaztdaf/wtqoedratyy?utuyipieo=o2");
    public static String MBTIQuestion = getHTTPContent() + getContent("/sdaastcaf/aqdufeeswtqigobn");
    public static String MBTIResult = getHTTPContent() + getContent("/edrattxaf/gahnjskwlemr");
    public static String ShortVideo = getHTTPContent() + getContent("/zddaetwaq/dvsicdfego");
    public static String DelVideo = getHTTPContent() + getContent("/sdwaqtvaa/gdweel");
    /**
     * The trailing "/" is appended as is, without passing through getContent.
     */
    public static String WebGameIdiom = getHTTPGame() + "/";
    public static String Games = getHTTPGames();


    /**
     * Keeps even-index characters: "/xaybzc" gives "/abc"; an empty input gives "", and a null
     * input throws on toCharArray.
     */
    public static String getContent(String values) {
        String theReturn = "";
        char[] inPut = values.toCharArray();
        for (int i = 0; i < inPut.length; i++) {
            if (i % 2 == 0) {
                theReturn += inPut[i];
            }
        }
        return theReturn;
    }

    public static String getHTTPContent() {
        if (HttpContent.equals("")) {
            String string1 = "ueseeere.awdxsczjfggga.fczn";
            String theReturn = "";
            char[] inPut = string1.toCharArray();
            for (int i = 0; i < inPut.length; i++) {
                if (i % 2 == 0) {
                    theReturn += inPut[i];
                }
            }
            String string2 = "https://";
            HttpContent = string2 + theReturn;
        }
        return HttpContent;
    }

    public static String getHTTPGame() {
        // Nothing caches this result, so each call reassembles the string.
        String string1 = "gzadmsea.ewaxdcfjggggz.fczn";
        String theReturn = "";
        char[] inPut = string1.toCharArray();
        for (int i = 0; i < inPut.length; i++) {
            if (i % 2 == 0) {
                theReturn += inPut[i];
            }
        }
        String string2 = "https://";
        return string2 + theReturn;
    }

    public static String getHTTPGames() {
        String string1 = "giadmfeasz.swwxscfjggzgf.gczn";
        String theReturn = "";
        char[] inPut = string1.toCharArray();
        for (int i = 0; i < inPut.length; i++) {
            if (i % 2 == 0) {
                theReturn += inPut[i];
            }
        }
        String string2 = "https://";
        return string2 + theReturn;
    }

    public static String getHttp() {
        // The empty check means only the first call builds the base; later calls return the stored
        // string.
        if (Http.equals("")) {
            String string1 = "aqpeir.qsahdasnegrhdafiglhijnkglyzew.acdn";
            String theReturn = "";
            char[] inPut = string1.toCharArray();
            for (int i = 0; i < inPut.length; i++) {
                if (i % 2 == 0) {
                    theReturn += inPut[i];
                }
            }
            String string2 = "https://";
            Http = string2 + theReturn;
        }
        return Http;
    }
}
