/*
 * A subclass of the library spinner dialog whose constructor fixes whether back can dismiss it;
 * with false, only a call to dismiss closes it.
 */
package com.calnovia.ehome.view;

import android.content.Context;

/**
 * The loading spinner (com.ixvonia.widget.LoadingDialog) with the choice of whether back may
 * close it.
 */
public class LoadingDialog extends com.ixvonia.widget.LoadingDialog {
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }
}
