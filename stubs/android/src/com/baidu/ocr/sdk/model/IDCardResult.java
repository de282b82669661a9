/* Stand-in for the Baidu OCR Android SDK (not served by any registry): ID card recognition result.
 * Filled from the Baidu OCR service's JSON answer ("words_result" keyed by the Chinese field names). */
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

public class IDCardResult {

    private String idCardSide;
    private Word name;
    private Word idNumber;
    private Word issueAuthority;
    private Word expiryDate;

    /** Parses {"words_result": {"姓名": {"words": "..", "location": {"left":..,"top":..,"width":..,"height":..}}, ..}}. */
    public static IDCardResult parse(String idCardSide, JSONObject json) {
        IDCardResult result = new IDCardResult();
        result.idCardSide = idCardSide;
        JSONObject words = json.optJSONObject("words_result");
        if (words != null) {
            // Only these four fields are read; other words_result entries, such as the address,
            // birthday, gender or ethnicity the SDK's result also carries, are dropped.
            result.name = word(words, "姓名");
            result.idNumber = word(words, "公民身份号码");
            result.issueAuthority = word(words, "签发机关");
            result.expiryDate = word(words, "失效日期");
        }
        return result;
    }

    private static Word word(JSONObject words, String key) {
        JSONObject item = words.optJSONObject(key);
        if (item == null) {
            return null;
        }
        JSONObject loc = item.optJSONObject("location");
        Location location = loc == null ? new Location(0, 0, 0, 0)
                : new Location(loc.optInt("left"), loc.optInt("top"), loc.optInt("width"), loc.optInt("height"));
        return new Word(item.optString("words", null), location);
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{idCardSide=" + idCardSide + ", name=" + name + ", idNumber=" + idNumber
                + ", issueAuthority=" + issueAuthority + ", expiryDate=" + expiryDate + "}";
    }
}
