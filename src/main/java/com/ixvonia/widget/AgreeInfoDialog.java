/*
 * Builds a consent dialog about user terms and privacy. The constructor inflates and binds the
 * layout and fills two explanatory paragraphs with the app name. It then turns the two bracketed
 * titles in the closing sentence into coloured links, each opening an in-app web page with a URL
 * and title extra. Both button handlers read the listener field only at click time, so setListener
 * may be called after construction. Nothing here dismisses the dialog itself.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.ixvonia.activity.WebViewActivity;
import com.calnovia.ehome.R;

public class AgreeInfoDialog extends BaseDialog {

    /**
     * 标题
     */
    @Bind(R.id.common_title)
    TextView commonTitle;
    /**
     * 左侧按钮
     */
    @Bind(R.id.left_btn)
    Button leftBtn;
    /**
     * 右侧按钮
     */
    @Bind(R.id.right_btn)
    Button rightBtn;
    @Bind(R.id.common_content)
    TextView commonContent;
    @Bind(R.id.common_content1)
    TextView commonContent1;
    @Bind(R.id.common_content2)
    TextView commonContent2;

    private DialogItemClickListener listener;

    public AgreeInfoDialog(final Context context) {
        super(context, R.style.xCustomDialog);

        final View view = mLayoutInflater.inflate(R.layout.common_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window w = getWindow();
        // Three quarters of the screen width by integer division, e.g. 1080 * 3 / 4 = 810 pixels,
        // with the height following the content.
        w.setLayout(AppConstants.screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        // The app name resource appears once in the first paragraph and twice in the second.
        String name = mContext.getResources().getString(R.string.app_name);
        String tips1 = "亲爱的用户，感谢您信任并使用" + name + "！为了更好的保护您的权益，在此为您介绍在服务的过程中我们将如何规范安全地收集、存储、保护、使用及对外提供您的信息，请您充分了解：";
        String tips2 = "为了保障APP稳定运行或提供服务，" + name + "APP需要向您申请必要的手机权限，包括读取电话状态权限（用于识别设备以便完成安全风控）、存储权限（用于头像设置以及其他上传文件的操作）以及隐私协议中所列举的其他使用具体功能时所需申请的权限类型。当您开启权限后，" + name + "APP才会收集必要的信息。";
        commonContent1.setText(tips1);
        commonContent2.setText(tips2);
        String tips = "更多详情，敬请查阅《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。";
        // Searching from index 10 skips the first bracket at 9. Characters 0 to 8 come before it,
        // the first title spans 9 to 14, the joining character sits at 15, and the second title
        // starts at 16, which is the value found.
        int privacyStartIndex = tips.indexOf("《", 10);
        SpannableStringBuilder style = new SpannableStringBuilder();
        // 设置文字
        style.append(tips);
        // 设置部分文字点击事件
        ClickableSpan clickableSpan_service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent startNewActivity = new Intent(context, WebViewActivity.class);
                startNewActivity.putExtra("url", ApiRequestBuilder.serviceUrl);
                startNewActivity.putExtra("title", "用户协议");
                context.startActivity(startNewActivity);
            }
        };
        // End offsets are exclusive, so 9 to 15 covers all six characters of the first title,
        // brackets included.
        style.setSpan(clickableSpan_service, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonContent.setText(style);
        // 设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_blue));
        style.setSpan(foregroundColorSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans; without it the
        // links would be coloured but would not respond.
        commonContent.setMovementMethod(LinkMovementMethod.getInstance());
        commonContent.setText(style);

        // The fixed end offset 22 matches only the current sentence, where the second title runs
        // from 16 to 21.
        if (privacyStartIndex != -1) {
            ClickableSpan clickableSpan_privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent startNewActivity = new Intent(context, WebViewActivity.class);
                    startNewActivity.putExtra("url", ApiRequestBuilder.privacyUrl);
                    startNewActivity.putExtra("title", "隐私协议");
                    context.startActivity(startNewActivity);
                }
            };
            style.setSpan(clickableSpan_privacy, privacyStartIndex, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commonContent.setText(style);
            // 设置部分文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_blue));
            style.setSpan(colorSpan, privacyStartIndex, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commonContent.setMovementMethod(LinkMovementMethod.getInstance());
            commonContent.setText(style);
        }
        commonContent.setTextSize(15); // 设置文字大小
        // A transparent highlight stops the TextView from tinting a link's background while it is
        // pressed.
        commonContent.setHighlightColor(context.getResources().getColor(R.color.transparent));

        leftBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (null != listener) {
                    // The left button reports position 0 and the right button 1, each with the
                    // dialog's root view as the first argument.
                    listener.onItemClick(view, v, 0);
                }
            }
        });

        rightBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (null != listener) {
                    listener.onItemClick(view, v, 1);
                }
            }
        });

    }

    public void setListener(DialogItemClickListener listener) {
        this.listener = listener;
    }
}
