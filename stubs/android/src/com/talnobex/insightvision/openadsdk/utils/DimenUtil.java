// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.utils;

import android.content.Context;

public class DimenUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
