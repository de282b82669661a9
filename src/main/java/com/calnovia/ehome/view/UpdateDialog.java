/*
 * Builds the whole dialog in code in the constructor: a rounded white column with a title, an
 * optional size line, the release notes and a set of buttons. Which buttons appear depends on
 * versionBo.isForce() and ignorable. Each button dismisses as needed and forwards to the one
 * UpdateListener, which is read at click time, so setListener may come after construction. The
 * window is made transparent and set to four fifths of AppConstants.screenWidth.
 */
package com.calnovia.ehome.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.ehome.entity.VersionBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;

/**
 * Offers a new version: its name, size and notes, and an update button (onDownload). An optional
 * update can be put off (cancel(false)) or this version ignored (cancel(true), when ignorable);
 * a forced one can only be updated or the app left (onConfirm).
 */
public class UpdateDialog extends Dialog {
    /**
     * Null until setListener is called; every click checks for null before calling it.
     */
    private UpdateListener listener;

    public interface UpdateListener {
        /** Leave the app (forced update refused). */
        void onConfirm();

        void onDownload();

        void cancel(boolean isIgnore);
    }

    public UpdateDialog(Context context, VersionBo versionBo, boolean ignorable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside never close the dialog. Back closes it only for an optional update.
        setCanceledOnTouchOutside(false);
        setCancelable(!versionBo.isForce());

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView title = new TextView(context);
        // An empty name leaves just the fixed heading, with no trailing space.
        title.setText("发现新版本" + (TextUtils.isEmpty(versionBo.name) ? "" : " " + versionBo.name));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        // The size line is added only when a size is given.
        if (!TextUtils.isEmpty(versionBo.size)) {
            TextView size = new TextView(context);
            size.setText("大小：" + versionBo.size);
            size.setTextColor(0xFF999999);
            size.setGravity(Gravity.CENTER);
            root.addView(size);
        }

        TextView content = new TextView(context);
        content.setText(versionBo.content);
        content.setTextColor(0xFF666666);
        // Half the padding above the notes and the full padding below, e.g. 30 and 60 px at
        // density 3.
        content.setPadding(0, padding / 2, 0, padding);
        root.addView(content);

        Button update = new Button(context);
        update.setText("立即更新");
        update.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    listener.onDownload();
                }
                // A forced dialog stays showing after onDownload, which leaves the update and exit
                // buttons as the only ways out.
                if (!versionBo.isForce()) {
                    dismiss();
                }
            }
        });
        root.addView(update);

        if (versionBo.isForce()) {
            Button exit = new Button(context);
            exit.setText("退出应用");
            exit.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // Dismisses before calling onConfirm, so the dialog is already gone when the
                    // listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            root.addView(exit);
        } else {
            Button later = new Button(context);
            later.setText("以后再说");
            later.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.cancel(false);
                    }
                }
            });
            root.addView(later);
            // The ignore button is offered only for an optional update with ignorable true. It
            // reports cancel(true), while the later button reports cancel(false).
            if (ignorable) {
                Button ignore = new Button(context);
                ignore.setText("忽略此版本");
                ignore.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClicks(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.cancel(true);
                        }
                    }
                });
                root.addView(ignore);
            }
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets root's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Example: a screenWidth of 1080 gives a dialog 864 px wide; the height follows the
            // content.
            window.setLayout(AppConstants.screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
