// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.download;

import java.io.Serializable;

/** App details shown on the download screen. */
public interface IDownloadInfoFilter extends Serializable {
    String getDownloadUrl();

    String getPackageName();

    String getDownloadType();

    String getAppIconUrl();

    String getAppName();

    String getAppVersion();

    String getAppUpdateTime();

    String getAppDeveloperName();

    String getAppIntroduction();

    String getAppPermissionInfo();

    String getAppPrivacyUrl();
}
