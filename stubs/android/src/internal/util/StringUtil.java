// Stand-in for the InsightVision SDK's string helper (not in the tree). By project rule the SDK's
// hidden strings are NOT decoded here: decode returns its argument unchanged.
package internal.util;

public class StringUtil {
    public static String decode(String s) {
        return s;
    }
}
