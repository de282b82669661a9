package com.torvalia.oaid.imp;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.torvalia.oaid.AppIdsUpdater;
import com.torvalia.oaid.interfaces.IDGetterAction;

public class NubiaDeviceIDHelper implements IDGetterAction {

    public Context mContent;

    public NubiaDeviceIDHelper(Context content) {
        this.mContent = content;
    }

    @Override
    public void getID(AppIdsUpdater appIdsUpdater) {
        String id = "";
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        ContentProviderClient contentClient = null;
        Bundle b = null;
        try {
            if (Build.VERSION.SDK_INT > 17) {
                contentClient = this.mContent.getContentResolver().acquireContentProviderClient(uri);
                b = contentClient.call("getOAID", null, null);
                if (contentClient != null) {
                    // ContentProviderClient.close() exists only from API 24, so older releases use
                    // release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentClient.close();
                    } else {
                        contentClient.release();
                    }
                }
            } else {
                b = this.mContent.getContentResolver().call(uri, "getOAID", null, null);
            }
            // A missing code defaults to -1, so only an explicit 0 yields the id. A null bundle
            // throws and is caught, leaving id empty.
            int code = b.getInt("code", -1);
            if (code == 0) {
                id = b.getString("id");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (appIdsUpdater != null) {
            appIdsUpdater.callback(id);
        }
    }

    @Override
    public boolean supported() {
        // supported() depends only on the API level, 29 or higher, not on whether the provider is
        // present.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        return false;
    }
}
