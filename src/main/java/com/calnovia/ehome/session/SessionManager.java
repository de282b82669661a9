/*
 * Process-wide singleton whose one piece of state is pendingCallback. relogin, toLogin and
 * handleError set it, saveLogin runs and clears it, and logout drops it. A login must therefore
 * pass through saveLogin for a waiting callback to run. Session data lives in AppPrefs and
 * UserManager; clearSession drops the token and cached user but keeps the user id and mobile.
 */
package com.calnovia.ehome.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnovia.ehome.App;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.activity.AutoLoginActivity;
import com.ixvonia.activity.LoginAndRegisterActivity;

import app.data.user.UserManager;

/**
 * The login session: stores it after a login, drops it on logout or when the server says the
 * token is no longer valid (codes 301/402), and sends the user to the login screens.
 * A callback given with relogin runs once the user has logged in again.
 */
public class SessionManager {
    /**
     * This is created on first use inside the synchronized getInstance.
     */
    private static SessionManager instance;

    /** Runs after the next successful login. */
    private SessionCallback pendingCallback;

    public interface SessionCallback {
        void success();
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Stores the session of a successful login, then runs the callback left by relogin, if any.
     */
    public void saveLogin(String token, String userId, String mobile) {
        AppPrefs.setTokenId(token);
        AppPrefs.setUserId(userId);
        AppPrefs.setMobile(mobile);
        // The field is cleared before the callback runs, so a callback that leads to another
        // relogin can leave a new callback without it being erased.
        SessionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * This does the same as saveLogin.
     */
    public void saveLoginInfo(String token, String userId, String mobile) {
        saveLogin(token, userId, mobile);
    }

    /**
     * The token is no longer valid: it is dropped and the login screen opens over the given
     * activity (the auto login with the stored mobile, or the full login without one).
     */
    public void toLogin(Activity activity, SessionCallback callback) {
        clearSession();
        if (callback != null) {
            // A newer callback replaces one still waiting, so only the last of several refused
            // requests resumes. A null callback keeps the waiting one.
            pendingCallback = callback;
        }
        // one login screen is enough when several requests are refused at once: none opens over a
        // login screen that is showing (one left below an earlier login does not count)
        Activity top = App.getInstance().getTopActivity();
        // With a null activity, the session is still cleared and the callback kept, but no screen
        // opens.
        if (activity == null || top instanceof LoginAndRegisterActivity || top instanceof AutoLoginActivity) {
            return;
        }
        Intent intent;
        // TextUtils.isEmpty also covers a null mobile, which leads to the full login.
        if (TextUtils.isEmpty(AppPrefs.getMobile())) {
            intent = new Intent(activity, LoginAndRegisterActivity.class);
        } else {
            intent = new Intent(activity, AutoLoginActivity.class);
        }
        intent.putExtra("login2Home", true);
        activity.startActivity(intent);
    }

    /**
     * Logs in again after the server refused the token; the callback runs after the new login.
     */
    public void relogin(Context context, SessionCallback callback) {
        // A context that is not an Activity, such as an application context, falls back to the top
        // activity. If that is null, toLogin opens nothing.
        Activity activity = context instanceof Activity ? (Activity) context : App.getInstance().getTopActivity();
        toLogin(activity, callback);
    }

    /**
     * This does the same as relogin.
     */
    public void refreshSession(Context context, SessionCallback callback) {
        relogin(context, callback);
    }

    /**
     * An error code from a request: 301/402 mean the session is gone; ApiClient has opened the
     * login screen already, so only the callback is kept for after the new login.
     */
    public void handleError(String code, SessionCallback callback) {
        // Any other code is ignored: nothing is cleared and the callback is not kept.
        if ("301".equals(code) || "402".equals(code)) {
            clearSession();
            if (callback != null) {
                pendingCallback = callback;
            }
        }
    }

    /**
     * Ends the session: token and cached user are dropped, every screen closes and the login
     * screen opens. The stored mobile stays, so the next login offers it.
     */
    public void logout(Context context, SessionCallback callback) {
        clearSession();
        // A waiting relogin callback is dropped. logout's own callback runs right after the login
        // screen is started, not after a login.
        pendingCallback = null;
        App.getInstance().finishAllActivities();
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra("login2Home", true);
        // NEW_TASK lets a non-Activity context start the screen; with CLEAR_TASK the task is
        // emptied first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (callback != null) {
            callback.success();
        }
    }

    private void clearSession() {
        // The token is set to an empty string rather than removed.
        AppPrefs.setTokenId("");
        UserManager.put(UserManager.KEY_USER, "");
    }
}
