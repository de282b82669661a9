/*
 * Mutable pair of an int kind and a string value, with three MODE constants numbered 0 to 2.
 */
package ad.mobile;

public final class TypedValue2 {

    public static final int MODE_MULTI = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public int kind;
    public String value;

    public TypedValue2(int i, String str) {
        this.kind = i;
        this.value = str;
    }
}
