// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import android.content.Context;
import android.content.Intent;

public class AppInstaller {
    /** Opens the installed app with the given package name. */
    public static void install(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
