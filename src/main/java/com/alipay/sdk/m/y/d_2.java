/*
 * Supplies identifier-style strings, the system locale and the current network type. Instance
 * methods b and c each return fifteen zeros, so a() always joins two zero runs with a pipe. The
 * static a(Context) works through the shared instance from b(Context) and keeps only the first
 * eight characters of that string.
 */
package com.alipay.sdk.m.y;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class d_2 {

    public static d_2 b_3;

    public static final String a = "";



    public d_2(Context context) {

    }

    /**
     * Creates the shared instance on first use only; later calls return it whatever context they
     * pass, and the constructor ignores the context anyway.
     */
    public static d_2 b(Context context) {
        if(b_3 == null) {
            b_3 = new d_2(context);
        }
        return b_3;
    }



    /**
     * 获取系统语言
     *
     * @return 本地系统语言 如 Locale.SIMPLIFIED_CHINESE.toString()
     */
    public static String c(Context context) {
        if (context == null) {
            return a;
        }
        try {
            // A failure while reading the configuration falls back to the constant a, just as a
            // null context does.
            return context.getResources().getConfiguration().locale
                    .toString();

        } catch (Throwable t) {

            return a;
        }
    }

    /**
     * 获取当前网络模式
     */
    public static i d(Context context) {
        try {
            NetworkInfo networkInfo = com.alipay.sdk.m.a0.b.a(null, context);
            // Mobile networks are mapped by their subtype through i.a. A null NetworkInfo and any
            // thrown exception both end in i.r.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return (i.a(networkInfo.getSubtype()));
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return (i.c); // WIFI
            } else {
                return (i.r); // NONE
            }
        } catch (Exception e) {
            return (i.r); // NONE
        }
    }


    public String a() {
        StringBuilder sb = new StringBuilder();
        sb.append(b() + "|");
        String meid = c();
        if (TextUtils.isEmpty(meid)) {
            sb.append("000000000000000");
        } else {
            sb.append(meid);
        }
        return sb.toString();
    }

    public static String a(Context context) {
        // a() is fifteen zeros, a pipe, then fifteen zeros, so substring(0, 8) always yields eight
        // zeros taken from b().
        return d_2.b(context).a().substring(0, 8);
    }

    public String b() {
        return "000000000000000";
    }

    public String c() {
        return "000000000000000";
    }

    public String d() {
        return a;
    }

}
