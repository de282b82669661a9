/*
 * Fetches the advertising ID by binding to the service action
 * "com.google.android.gms.ads.identifier.service.START" in package com.google.android.gms, then
 * reading the ID through the IAdvertisingIdService binder. getID() returns right after
 * bindService, so the ID reaches the updater later, from the connection callbacks on the main
 * thread. supported() only checks that the package com.android.vending is installed.
 */
package com.torvalia.oaid.imp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.torvalia.msa.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import com.torvalia.oaid.AppIdsUpdater;
import com.torvalia.oaid.interfaces.IDGetterAction;

public class GMSADIDHelper implements IDGetterAction {

    public final Context context;

    public GMSADIDHelper(Context context) {
        this.context = context;
    }

    @Override
    public void getID(final AppIdsUpdater idsUpdater) {
        try {
            if (context == null) {
                if (idsUpdater != null) {
                    idsUpdater.callback("");
                }
                return;
            }
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            // The connection unbinds itself after one answer, so each getID call makes a single
            // bind and releases it. A disconnect reports an empty string.
            ServiceConnection con = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        IAdvertisingIdService idService = IAdvertisingIdService.Stub.asInterface(service);
                        // This call's boolean result is discarded, and only getId() feeds the
                        // callback.
                        idService.isLimitAdTrackingEnabled(true);
                        String id = idService.getId();
                        if (idsUpdater != null) {
                            idsUpdater.callback(id);
                        }
                        context.unbindService(this);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    try {
                        if (idsUpdater != null) {
                            idsUpdater.callback("");
                        }
                        context.unbindService(this);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // BIND_AUTO_CREATE starts the service if needed. If bindService returns false or
            // throws, no callback fires.
            context.bindService(intent, con, Context.BIND_AUTO_CREATE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean supported() {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            if (pi != null) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
