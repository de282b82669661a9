/*
 * Shows the result of a door open or close attempt. The constructor inflates the layout, binds the
 * views, sets the width to 5/7 of the screen and blocks the back button. The close icon and the
 * confirm button share one handler. showResult fills the text, colors and image from the outcome
 * and, on success, the current hour, then shows the dialog itself.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.R;

import java.util.Calendar;

/**
 * 开关门结果对话框
 */
public class OpenResultDialog extends BaseDialog {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.layout_img)
    RelativeLayout layoutImg;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_open_success)
    TextView tvOpenSuccess;
    @Bind(R.id.tv_open_warn)
    TextView tvOpenWarn;

    /**
     * Root of the inflated layout, kept after construction as the view ButterKnife binds against.
     */
    private final View contentView;
    private View.OnClickListener confirmListener;//关闭及确定按钮点击监听事件


    public OpenResultDialog(Context context) {
        super(context, R.style.Dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.alert_open_result_dialog, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        Window dialogWindow = this.getWindow();
        // getWindow can return null, so the width is set only when a window exists.
        if (dialogWindow != null) {
            // 5/7 of the screen width in integer math, e.g. 1080 px gives 771 px.
            dialogWindow.setLayout(AppConstants.screenWidth * 5 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A single instance serves both the close icon and the confirm button, so both behave the
        // same: notify confirmListener if one is set, then dismiss.
        SafeClickListener safeClickListener = new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        };
        ivClose.setOnClickListener(safeClickListener);
        btnConfirm.setOnClickListener(safeClickListener);
        // Together with the shared handler, this means the dialog closes only through the close
        // icon or the confirm button.
        setCancelable(false);
    }

    /**
     * @param isOpen      true表示开门，false表示关门
     * @param warnMessage 开关门失败时的提示语
     * @param isSucceed   true表示开关门成功 false反之
     */
    public void showResult(boolean isSucceed, String warnMessage, boolean isOpen) {
        // Base for the image container height, equal to the window width: with 1080 px, 771. Times
        // 28/25 gives 863 and times 26/25 gives 801.
        int defaultHeight = AppConstants.screenWidth * 5 / 7;
        if (isSucceed) {
            btnConfirm.setText("好的");
            int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            tvOpenSuccess.setText(isOpen ? "开门成功" : "关门成功");
            tvOpenSuccess.setTextColor(mContext.getResources().getColor(R.color.green));
            // HOUR_OF_DAY runs from 0 to 23. Hours 5 to 9 get the morning picture and greeting, 20
            // to 23 and 0 to 4 get the night ones, and 10 to 19 fall to the last branch with the
            // message hidden.
            if (time >= 5 && time <= 9) {
                // The height is written into the container's existing LayoutParams before show()
                // runs below.
                layoutImg.getLayoutParams().height = defaultHeight * 28 / 25;
                ivImg.setImageResource(R.mipmap.live_pic_morning);
                tvOpenWarn.setVisibility(View.VISIBLE);
                tvOpenWarn.setText("早上好啊，今天也要加油吖！");
            } else if (time >= 20 || time <= 4) {
                layoutImg.getLayoutParams().height = defaultHeight * 28 / 25;
                ivImg.setImageResource(R.mipmap.live_pic_nignt);
                tvOpenWarn.setVisibility(View.VISIBLE);
                tvOpenWarn.setText("晚上好啊，今天辛苦啦！");
            } else {
                layoutImg.getLayoutParams().height = defaultHeight * 26 / 25;
                ivImg.setImageResource(R.mipmap.live_pic_noone);
                tvOpenWarn.setVisibility(View.GONE);
            }
        } else {
            // On failure the button reads "try again" and the heading says whether opening or
            // closing failed.
            btnConfirm.setText("再试试");
            tvOpenSuccess.setText(isOpen ? "开门失败" : "关门失败");

            // A null or empty warnMessage hides the message line instead of showing a blank one.
            if (StringUtils.isEmpty(warnMessage)) {
                tvOpenWarn.setVisibility(View.GONE);
            } else {
                tvOpenWarn.setVisibility(View.VISIBLE);
                tvOpenWarn.setText(warnMessage);
            }
            tvOpenSuccess.setTextColor(mContext.getResources().getColor(R.color.red_ff4538));
            layoutImg.getLayoutParams().height = defaultHeight * 26 / 25;
            ivImg.setImageResource(R.mipmap.live_pic_nosee);
        }
        // Callers do not call show() themselves; every view change above is made before the dialog
        // appears.
        show();
    }

}
