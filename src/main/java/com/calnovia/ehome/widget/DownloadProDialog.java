/*
 * Shows a download progress dialog three quarters of the screen wide: a circular progress bar with
 * an optional title, a message and up to two buttons. The constructor inflates the layout, binds
 * the views, wires the buttons and turns off cancelling. Callers then set labels through
 * setContents and progress values through setProgress. They must dismiss the dialog themselves,
 * for example from the DialogItemClickListener, which gets index 0 for the left button and 1 for
 * the right.
 */
package com.calnovia.ehome.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.ixvonia.view.CircleProgressBar;

public class DownloadProDialog extends Dialog {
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
    @Bind(R.id.progress_bar)
    CircleProgressBar progressBar;
    @Bind(R.id.layout_action)
    View layoutAction;

    public DownloadProDialog(Context context) {
        super(context, R.style.CommDialogStyle);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.l_download_pro_dialog, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // On a 720 px wide screen this gives 720 * 3 / 4 = 540 px of width.
        getWindow().setLayout(DensityUtils2.getScreenWidth(context) * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The listener is read on each click, so it can be set after construction; without one,
        // clicks are ignored.
        cancelTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                if (listener != null) {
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
        // With cancelling off, back presses and outside touches leave the dialog open, so it
        // closes only when code calls dismiss.
        setCancelable(false);
    }

    public void setProgress(int progress) {
        // The value goes straight to the bar without clamping, so the valid range is whatever
        // CircleProgressBar accepts. Because it changes a view, call it on the main thread.
        progressBar.setProgress(progress);
    }

    public void setContents(String title, String message,
                            String leftMessage, String rightMessage) {
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        // An empty message keeps the earlier text rather than clearing it.
        if (!TextUtils.isEmpty(message)) {
            umengCommReportCommentTv.setText(message);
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
        // Hides the whole button row when both labels are empty, and shows it again
        // otherwise.
        if(TextUtils.isEmpty(leftMessage) && TextUtils.isEmpty(rightMessage)){
            layoutAction.setVisibility(View.GONE);
        } else {
            layoutAction.setVisibility(View.VISIBLE);
        }
        // The divider shows only when both buttons do. With one label the row stays visible but
        // has no divider.
        if (!TextUtils.isEmpty(leftMessage) && !TextUtils.isEmpty(rightMessage)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }


    private DialogItemClickListener listener;

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }


}
