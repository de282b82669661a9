/*
 * Keeps the server address and the page links derived from it in static fields, and makes xUtils
 * RequestParams whose URL is that address plus a path. initUrls must run before any builder, since
 * until then baseUrl is "" and a request URL would be the bare path. buildClientRequest adds the
 * stored client id on top of the channel parameter from buildRequest. buildMapRequest takes its
 * own base and sends a map as form fields, and the remaining builders add nothing to the URL.
 */
package com.calnovia.ehome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * Builds the xUtils requests to the app's server. The server address is a setting, read once by
 * initUrls: the system property "ehome.baseUrl", else the prefs key "api_base_url", else the
 * string resource api_base_url. baseUrl has no trailing slash.
 */
public class ApiRequestBuilder {
    /**
     * Empty until initUrls runs; every builder except buildMapRequest puts it before the path, so
     * paths are expected to begin with "/".
     */
    public static String baseUrl = "";
    public static String serviceUrl = "";
    public static String privacyUrl = "";
    public static String facePrivacyUrl = "";
    public static String vipServiceUrl = "";
    public static String vipRightUrl = "";

    public static void initUrls(Context context) {
        String url = System.getProperty("ehome.baseUrl");
        if (TextUtils.isEmpty(url)) {
            url = PrefsHelper.getStringOrDefault(context, "api_base_url", "");
        }
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.api_base_url);
        }
        // Strips every trailing slash, not just one, so a setting ending in "//" still leaves the
        // page links below with exactly one slash.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        baseUrl = url;
        // The page links are computed once from baseUrl; only another initUrls call refreshes them
        // after the setting changes.
        serviceUrl = baseUrl + "/html/service.html";
        privacyUrl = baseUrl + "/html/privacy.html";
        facePrivacyUrl = baseUrl + "/html/facePrivacy.html";
        vipServiceUrl = baseUrl + "/html/vipService.html";
        vipRightUrl = baseUrl + "/html/vipRight.html";
    }

    /** A request to path with the app's channel as a parameter. */
    public static RequestParams buildRequest(String path) {
        RequestParams params = new RequestParams(baseUrl + path);
        params.addQueryStringParameter("channel", AppConstants.channel);
        return params;
    }

    /** A request to path that also names this install (the client id the start request gave). */
    public static RequestParams buildClientRequest(String path) {
        RequestParams params = buildRequest(path);
        // A missing client id is still sent, as an empty clientId value.
        params.addQueryStringParameter("clientId", PrefsHelper.getStringOrDefault(App.getInstance(), "client_id", ""));
        return params;
    }

    /** A request to base + path carrying the map as form fields (a null map sends none). */
    public static RequestParams buildMapRequest(String base, String path, Map<String, Object> map) {
        RequestParams params = new RequestParams(base + path);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null" and
                // a number as its decimal text.
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * Like buildGetRequest and createParams, a bare request to baseUrl + path with no channel
     * parameter.
     */
    public static RequestParams buildDeviceGetRequest(String path) {
        return new RequestParams(baseUrl + path);
    }

    public static RequestParams buildGetRequest(String path) {
        return new RequestParams(baseUrl + path);
    }

    public static RequestParams createParams(String path) {
        return new RequestParams(baseUrl + path);
    }
}
