/*
 * Static checks of user input. The name and mobile checks forward to StringUtils, while the
 * password and ID number rules are worked out here.
 */
package lib.common.util;

import com.calnovia.ehome.utils.StringUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Checks of what the user typed.
 */
public class Validator {
    private static final Pattern ID_18 = Pattern.compile("\\d{17}[0-9Xx]");
    private static final Pattern ID_15 = Pattern.compile("\\d{15}");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidName(String name) {
        // The null check comes first, so StringUtils.isChineseName never receives null.
        return name != null && StringUtils.isChineseName(name);
    }

    public static boolean isMobile(String mobile) {
        return StringUtils.isPhoneNumber(mobile);
    }

    /** 6 to 12 characters, at least two kinds of letters, digits and other characters. */
    public static boolean isValidPassword(String password) {
        // Length is counted in chars, with 6 and 12 as inclusive bounds: "abc12" is too short and
        // "abc123" passes.
        if (password == null || password.length() < 6 || password.length() > 12) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                other = true;
            }
        }
        // At least two classes must appear: "abcdef" has one and fails, and "abc!12" has three and
        // passes.
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0) >= 2;
    }

    /** A mainland ID card number: 18 characters with a valid check character, or the old 15 digits. */
    public static boolean isValidIdNumber(String id) {
        if (id == null) {
            return false;
        }
        // A 15-digit number passes on its form alone, with no check character.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 characters. ID_18 has already made them digits, so each
            // char minus '0' is 0 to 9.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The sum mod 11 picks the expected check character; a lowercase x is upper-cased so that
        // it matches 'X'.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** A new file name for a copy of the file at path: time stamp + its name. */
    public static String buildFileName(String path) {
        // Only the last path segment is kept: for "/sdcard/DCIM/a.jpg" the result is the current
        // milliseconds, an underscore and a.jpg.
        return System.currentTimeMillis() + "_" + new File(path).getName();
    }
}
