/*
 * Wraps LoadingDialog so that show picks the plain or the message form at call time, based on the
 * last message set.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.text.TextUtils;

/**
 * The loading dialog with a message kept for the next show: BaseActivity sets the message first
 * and shows the dialog later.
 */
public class LoadingProgressDialog extends LoadingDialog {
    private String message;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        // A null or empty message falls back to the plain show. A message stays for later shows
        // until it is replaced.
        if (TextUtils.isEmpty(message)) {
            super.show();
        } else {
            showWithMessage(message);
        }
    }
}
