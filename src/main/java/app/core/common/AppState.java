/*
 * Keeps the app-wide ad state in static fields and stores the last opening's report, a small JSON
 * object with the opening's id and its ad status. saveAdStatus and updateAdShowStatus write that
 * report both to a static field and to AppPrefs. resetAdState and reset clear it again. Both pairs
 * use the same AppPrefs slot, so whichever pair ran last decides what is stored.
 */
package app.core.common;

import com.calnovia.ehome.utils.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of the running app shared by the splash, home and NFC screens: the splash ad shown, the
 * ads of the last door opening, and the report of that opening's ad (lastOpenLog), which the next
 * pre-check sends to the server and which survives a restart.
 */
public class AppState {
    public static String splashId = "";
    public static int splashState;

    public static int adType;
    public static int adStatus;
    public static int adShowStatus;
    public static String bannerIds = "";

    public static String launchAdId = "";
    public static int launchAdStatus;
    public static String bannerAdId = "";
    public static int bannerAdStatus;

    /** Report of the last opening's ad, sent with the next pre-check. */
    public static String lastOpenLog = "";
    /** The same report as the NFC screen keeps it. */
    public static String userId = "";

    /** Records the ad state of an opening (by its id) for the next pre-check. */
    public static void saveAdStatus(String id, int status) {
        // Example: id "a1" and status 2 store {"id":"a1","status":2}. A null id leaves the "id"
        // key out, because JSONObject.put removes a key whose value is null.
        lastOpenLog = buildLog(id, status);
        AppPrefs.setLastOpenlog(lastOpenLog);
    }

    /** The NFC screen's saveAdStatus. */
    public static void updateAdShowStatus(String logId, int status) {
        userId = buildLog(logId, status);
        AppPrefs.setLastOpenlog(userId);
    }

    /** The report went out with a pre-check: the home screen's state starts again. */
    public static void resetAdState() {
        adStatus = 0;
        lastOpenLog = "";
        // The stored copy is cleared along with the field, so the sent report is not left in
        // AppPrefs.
        AppPrefs.setLastOpenlog("");
    }

    /** The NFC screen's resetAdState. */
    public static void reset() {
        adShowStatus = 0;
        userId = "";
        AppPrefs.setLastOpenlog("");
    }

    private static String buildLog(String id, int status) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
