/*
 * Shows a modal message dialog three quarters of the screen wide, with an optional title, a
 * message and up to two buttons. The constructor inflates the layout, binds the views and wires
 * both buttons. setContents then decides which parts are visible, and showMessage and the alias
 * methods below all end in setContents or setListener. A button click reaches whatever
 * DialogItemClickListener is stored at that moment, with index 0 for the left button and 1 for the
 * right.
 */
package com.calnovia.ehome.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.DensityUtils2;

public class CommDialog extends Dialog {

    protected LayoutInflater inflater;
    @Bind(R.id.umeng_comm_report_line)
    View umengCommReportLine;
    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.umeng_comm_report_comment_tv)
    TextView umengCommReportCommentTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;

    public CommDialog(Context context) {
        super(context, R.style.CommDialogStyle);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.l_comm_dialog, null);
        // Binding must come before the click listeners below are attached, because cancelTv and
        // confirmTv stay null until then.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // The width uses integer math, so a 1080 px wide screen gives 1080 * 3 / 4 = 810 px, and
        // the height wraps the content.
        getWindow().setLayout(DensityUtils2.getScreenWidth(context) * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The listener field is read when the tap happens, so setListener may be called any time
        // before it. With no listener the tap does nothing, and nothing here dismisses the dialog.
        cancelTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                if (listener != null) {
                    // Passes the whole content view as the parent and 0 as the position of the
                    // left button.
                    listener.onItemClick(contentView, view, 0);
                }
            }
        });

        confirmTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                if (listener != null) {
                    listener.onItemClick(contentView, view, 1);
                }
            }
        });
    }

    public void setContents(String title, String message, int gravity, String leftMessage, String rightMessage) {
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        // An empty or null message leaves the earlier text and gravity in place instead of
        // clearing them.
        if (!TextUtils.isEmpty(message)) {
            umengCommReportCommentTv.setText(message);
            umengCommReportCommentTv.setGravity(gravity);
        }
        if (!TextUtils.isEmpty(leftMessage)) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(leftMessage);
        } else {
            cancelTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightMessage)) {
            confirmTv.setText(rightMessage);
            confirmTv.setVisibility(View.VISIBLE);
        } else {
            confirmTv.setVisibility(View.GONE);
        }
        // The divider shows only when both buttons do. With labels "No" and "Yes" it is visible,
        // but with just "OK" on the right it is hidden.
        if (!TextUtils.isEmpty(leftMessage) && !TextUtils.isEmpty(rightMessage)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message, String leftMessage, String rightMessage) {
        // A null title hides the title row, and the message is always centred.
        setContents(null, message, Gravity.CENTER, leftMessage, rightMessage);
    }

    private DialogItemClickListener listener;

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    // Names the screens call the methods above by.

    public void setContent(String title, String message, int gravity, String leftMessage, String rightMessage) {
        setContents(title, message, gravity, leftMessage, rightMessage);
    }

    public void setDialogContent(String title, String message, int gravity, String leftMessage, String rightMessage) {
        setContents(title, message, gravity, leftMessage, rightMessage);
    }

    public void setContent(String message, String leftMessage, String rightMessage) {
        showMessage(message, leftMessage, rightMessage);
    }

    public void setMessage(String message, String leftMessage, String rightMessage) {
        showMessage(message, leftMessage, rightMessage);
    }

    public void setOnItemClickListener(DialogItemClickListener listener) {
        setListener(listener);
    }

    public void setItemClickListener(DialogItemClickListener listener) {
        setListener(listener);
    }


}
