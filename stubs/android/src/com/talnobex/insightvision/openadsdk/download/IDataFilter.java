// Stand-in for the InsightVision openadsdk class of this name (not in the tree); called members only, no ad logic.
package com.talnobex.insightvision.openadsdk.download;

import java.io.Serializable;
import java.util.HashMap;

/** Ad data handed to the download screen in its intent extras. */
public interface IDataFilter extends Serializable {
    IDownloadInfoFilter getDownloadInfo();

    String getTitle();

    HashMap<String, String> getReportParamsMap();
}
