/*
 * Maps a pinyin string to its index letter.
 */
package com.calnovia.ehome.utils;

import java.util.Locale;

public class InitialLetterHelper {
    /** First letter of a pinyin, upper case; "#" when it is not a letter. */
    public static String getInitialLetter(String pinyin) {
        if (pinyin == null || pinyin.length() == 0) {
            return "#";
        }
        char c = pinyin.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // Locale.ROOT keeps "i" as "I" even under a Turkish default locale; only ASCII letters
            // pass, so a Chinese first character gives "#".
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        return "#";
    }
}
