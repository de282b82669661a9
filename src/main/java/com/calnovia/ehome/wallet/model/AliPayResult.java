/*
 * Parses the map from an Alipay authorisation into fields. resultStatus, result and memo are read
 * straight from the map. The result text is then split on '&' into key=value pairs, from which
 * result_code and auth_code are taken. Any field stays null when the map, the result text or its
 * pair is absent.
 */
package com.calnovia.ehome.wallet.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * Answer of an Alipay authorisation (AuthTask.authV2): resultStatus ("9000" done), and from the
 * result text the result_code ("200" success) and auth_code.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets the values in the result text are wrapped in double quotes, which are
     *                       taken off
     */
    public AliPayResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Without result text, resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs with other keys are ignored. If a key appears twice, the later pair wins.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = valueOf(value, "result_code=", removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = valueOf(value, "auth_code=", removeBrackets);
            }
        }
    }

    /**
     * Returns the text after the key. For example, result_code="200" gives "200" with its quotes,
     * or 200 when removeBrackets is set. Quotes are dropped only when both ends carry one, so a
     * lone quote is kept.
     */
    private static String valueOf(String pair, String key, boolean removeBrackets) {
        String value = pair.substring(key.length());
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
