/*
 * Shows a warning dialog with a title, image, message, two action buttons and a close icon, at a
 * fixed width, and a tap outside does not close it. The constructor binds the views and wires
 * clicks. Left and right clicks go to the listener from setItemClickListener with positions 0 and
 * 1, while the close icon only dismisses. showPrompt changes only the parts the caller supplies
 * and keeps the layout's defaults for the rest.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.R;

public class HouseWarnDialog extends BaseDialog {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_prompt_image)
    ImageView ivPromptImage;
    @Bind(R.id.tv_prompt_info)
    TextView tvPromptInfo;
    @Bind(R.id.left_btn)
    Button leftBtn;
    @Bind(R.id.right_btn)
    Button rightBtn;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private DialogItemClickListener itemClickListener;

    public HouseWarnDialog(Context context) {
        super(context, R.style.Dialog);
        final View dialogView = mLayoutInflater.inflate(R.layout.alert_house_warn_dialog, null);
        // Binding here works on dialogView directly, so it can come before setContentView; it must
        // still come before the listener setup below.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        // Three quarters of the screen width in integer math, e.g. 1080 px gives 810 px.
        getWindow().setLayout(AppConstants.screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        leftBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                // Positions 0 and 1 tell the listener which button was clicked; the dialog does
                // not dismiss itself on these.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(dialogView, v, 0);
                }
            }
        });
        rightBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(dialogView, v, 1);
                }
            }
        });
        // The close icon dismisses without calling the listener, so the listener never hears about
        // a close.
        ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each argument is optional. An empty or null title or info keeps the current text, and a null
     * image keeps the current drawable. For example, showPrompt(null, null, "text") changes only
     * the message. A non-null image is unboxed to a resource id.
     */
    public void showPrompt(String title, Integer image, String info) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (null != image) {
            ivPromptImage.setImageResource(image);
        }
        if (!StringUtils.isEmpty(info)) {
            tvPromptInfo.setText(info);
        }
    }

    /**
     * Replaces any earlier listener; null makes the left and right buttons do nothing.
     */
    public void setItemClickListener(DialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
