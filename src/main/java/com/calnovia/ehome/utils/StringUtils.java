/*
 * Static string helpers for dates, HTML stripping, input checks, Base64 and money amounts. The
 * date formats are shared static SimpleDateFormat instances. They format in the device's default
 * time zone and locale, and getCurrentDate and formatDateTime both use them.
 */
package com.calnovia.ehome.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private final static Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm:ss");

    public static String getCurrentDateCompact() {
        // Removes the dashes from the yyyy-MM-dd text, which gives the eight-digit yyyyMMdd form.
        return getCurrentDate().replaceAll("-", "");
    }

    public static String getCurrentDate() {
        final Date now = new Date();
        return DATE_FORMAT.format(now);
    }

    public static String formatTimestampString(String timeStamp) {
        String v = timeStamp;
        try {
            // Reads the text as epoch milliseconds. Any parse failure, including null or
            // non-numeric input, returns the input unchanged.
            v = formatDateTime(Long.valueOf(timeStamp));
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * @param htmlStr
     * @return 删除Html标签
     */
    public static String stripHtml(String htmlStr) {
        // Script and style blocks are removed with their contents before the generic tag pass,
        // which on its own would only drop the tags and leave the code inside them as text.
        Pattern p_script = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>",
                Pattern.CASE_INSENSITIVE); // 定义script的正则表达式
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>",
                Pattern.CASE_INSENSITIVE); // 定义style的正则表达式
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE); // 定义HTML标签的正则表达式
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        // The \s* branch matches every whitespace run, so all spaces are removed rather than
        // collapsed: "a b" becomes "ab".
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n",
                Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(htmlStr);
        htmlStr = m.replaceAll("");
        return htmlStr.trim();
    }

    /**
     * 判断是否是名字
     */
    public static boolean isChineseName(String name) {
        // Matches 2 to 20 characters from the CJK unified range plus the three dot characters, so
        // any Latin letter, digit or space makes it fail.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5·.•]{2,20}+");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * @param email
     * @return 判断邮件格式
     */
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email.trim()))
            return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    public static boolean isEmpty(String str) {
        return null == str || str.isEmpty();
    }

    /**
     * @param number
     * @return 是否是手机号
     */
    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            // Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more.
            return number.matches("[1][3456789]\\d{9}");
        }
    }

    public static boolean isDigits(String number) {
        if (!TextUtils.isEmpty(number)) {
            // Only ASCII spaces are removed first, so "12 34" counts as digits. Input made only of
            // spaces becomes empty, which [0-9]* matches, so it returns true.
            number = number.replaceAll(" ", "");
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(number);
            return matcher.matches();
        }
        return false;
    }

    /**
     * @param base64
     * @return 解码base64
     */
    public static String decodeBase64(String base64) {
        // The input bytes and the decoded text both use the platform default charset; a null
        // argument throws.
        byte[] baseByte = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        return new String(baseByte);
    }

    /**
     * @param value
     * @return 编码
     */
    public static String encodeBase64(String value) {
        // With DEFAULT flags the encoder wraps long output with newlines and ends it with one, so
        // the result can contain line breaks.
        byte[] baseByte = Base64.encode(value.getBytes(),
                Base64.DEFAULT);
        return new String(baseByte);
    }

    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp);
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * A money amount as text with two decimals ("5" -> "5.00"); throws NumberFormatException for
     * text that is not a number.
     */
    public static String formatAmount(String amount) {
        // Trims, then rounds half up at the second decimal: "2.345" gives "2.35" and "2.344" gives
        // "2.34". toPlainString keeps very large or very small values out of exponent notation.
        return new java.math.BigDecimal(amount.trim()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
