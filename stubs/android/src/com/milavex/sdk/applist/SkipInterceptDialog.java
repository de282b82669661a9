// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.applist;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** "Leave now?" dialog of the reward page: exit or keep watching. */
public class SkipInterceptDialog extends Dialog {
    public interface Listener {
        void onExit();

        void onContinue();
    }

    private Listener listener;

    public SkipInterceptDialog(Activity activity) {
        this(activity, 0);
    }

    public SkipInterceptDialog(Activity activity, long remainingTime) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView exit = new TextView(activity);
        exit.setText("\u9000\u51fa");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        TextView stay = new TextView(activity);
        stay.setText("\u7ee7\u7eed\u89c2\u770b");
        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        root.addView(exit);
        root.addView(stay);
        setContentView(root);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
