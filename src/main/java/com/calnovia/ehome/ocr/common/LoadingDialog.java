/*
 * A modal progress dialog built from a custom layout and style, with one message line. Because it
 * is not cancelable, the back key does not close it and its owner must call dismiss.
 */
package com.calnovia.ehome.ocr.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_custom_loading, null);
        setContentView(view);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.dialog_view);
        messageView = (TextView) findViewById(R.id.text);
        setCancelable(false);
    }

    /**
     * Null or empty text sets the view to GONE rather than INVISIBLE, so the message line takes no
     * space.
     */
    public void setMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
