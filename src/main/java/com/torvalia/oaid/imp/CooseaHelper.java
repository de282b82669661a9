/*
 * Reads an OAID by reflectively calling methods named obtainOaid and isSupported on the system
 * KeyguardManager, which exist only on some builds. supported() reports whether isSupported
 * returned something other than false. getID() passes the obtainOaid result to the updater as a
 * string, or an empty string when the context, manager or result is null.
 */
package com.torvalia.oaid.imp;

import android.app.KeyguardManager;
import android.content.Context;

import com.torvalia.oaid.AppIdsUpdater;
import com.torvalia.oaid.interfaces.IDGetterAction;

import java.lang.reflect.Method;

public class CooseaHelper implements IDGetterAction {

    public final Context context;
    public final KeyguardManager keyguardManager;

    public CooseaHelper(Context context) {
        this.context = context;
        // getSystemService may return null, which both methods check before using reflection.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public void getID(AppIdsUpdater idsUpdater) {
        if (context == null) {
            if (idsUpdater != null) {
                idsUpdater.callback("");
            }
            return;
        }
        if (keyguardManager == null) {
            idsUpdater.callback("");
            return;
        }
        try {
            // getDeclaredMethod searches only the runtime class, not its superclasses. If the
            // method is absent, the exception is swallowed and no callback is made.
            Method obtainOaid = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
            Object oaid = obtainOaid.invoke(keyguardManager);
            if (oaid == null) {
                idsUpdater.callback("");
                return;
            }
            idsUpdater.callback(oaid.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Only a non-null isSupported result counts, and a returned false reports no support.
     */
    @Override
    public boolean supported() {
        if (context == null) {
            return false;
        }
        if (keyguardManager == null) {
            return false;
        }
        boolean ret = false;
        try {
            Method isSupported = keyguardManager.getClass().getDeclaredMethod("isSupported");
            Object isSupportedObj = isSupported.invoke(keyguardManager);
            if (isSupportedObj != null) {
                ret = !Boolean.FALSE.equals(isSupportedObj);
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
