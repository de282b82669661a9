// Stand-in for the InsightVision SDK's string table helper (not in the tree). The callers pass
// blanked keys; get returns its argument unchanged (nothing is decoded).
package sdk.core;

public class StringUtil {
    public static String get(String s) {
        return s;
    }
}
