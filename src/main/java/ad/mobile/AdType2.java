/*
 * Integer ad type codes; some names share one value, such as TYPE_FIVE and VIDEO, which both equal
 * 5.
 */
package ad.mobile;

public interface AdType2 {
    int TYPE_FIVE = 5;
    int TYPE_FOUR = 4;
    int TYPE_FOUR_ALT = 4;
    int TYPE_NINE = 9;
    int TYPE_ONE = 1;
    int TYPE_SEVEN = 7;
    int TYPE_SIX = 6;
    int TYPE_TEN = 10;
    int TYPE_THREE = 3;
    int TYPE_THREE_ALT = 3;
    int TYPE_TWO = 2;
    int UNKNOWN = -1;
    int VIDEO = 5;

    int TYPE_EIGHT = 8;
}
