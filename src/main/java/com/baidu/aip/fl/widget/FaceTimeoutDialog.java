/*
 * Shows a modal dialog that the back key or an outside tap cannot close, so the user has to pick
 * one of its two buttons. Both buttons share one handler, which closes the dialog and then
 * forwards the tapped view to the listener from setOnClickListener.
 */
package com.baidu.aip.fl.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.calnovia.ehome.R;

/**
 * Shown when face detection times out: "close" (tv_close) or "try again" (tv_confirm). Either
 * button closes the dialog and is then passed to the listener, which tells them apart by id.
 */
public class FaceTimeoutDialog extends Dialog {
    private View.OnClickListener onClickListener;

    public FaceTimeoutDialog(Activity activity) {
        super(activity, R.style.AlertDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_timeout);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it closes even when no
                // listener has been set.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };
        findViewById(R.id.tv_close).setOnClickListener(click);
        findViewById(R.id.tv_confirm).setOnClickListener(click);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
