// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

public class ClickGuard {
    public static long lastClickTime;
}
