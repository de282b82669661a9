package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastHelper {

    //weak Tst
    public static WeakReference<Toast> currentToastRef = new WeakReference<Toast>(null);

    /**
     * make sure only one toast shows at a time
     */
    public static void showToast(Context context, String msg) {
        // context must be non-null. The application context keeps the toast from holding the
        // calling Activity.
        context = context.getApplicationContext();
        //cancel last tst
        Toast currentToast = currentToastRef.get();
        if (currentToast != null)
            currentToast.cancel();
        //make the tst
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        currentToastRef = new WeakReference<Toast>(toast);
    }


}
