/*
 * Builds a dialog telling the user the privacy policy was updated, with a paragraph whose two
 * bracketed titles open WebViewActivity on the user agreement and privacy policy URLs. The
 * constructor does all the setup: it inflates and binds the layout, sets the texts and clickable
 * spans, and wires both buttons to report to a listener. A caller sets that listener with
 * setListener and then calls showWithContent. showWithContent puts the update details into the
 * third text block and shows the dialog.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * 隐私更新提醒弹框
 */
public class PrivacyUpdateDialog extends BaseDialog {
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.left_btn)
    Button leftBtn;
    @Bind(R.id.right_btn)
    Button rightBtn;
    @Bind(R.id.common_content)
    TextView commonContent;
    @Bind(R.id.common_content1)
    TextView commonContent1;
    @Bind(R.id.common_content2)
    TextView commonContent2;
    /**
     * Receives button clicks as position 0 for the left button and 1 for the right. It stays null
     * until setListener is called, and clicks are ignored while it is null.
     */
    private DialogItemClickListener listener;

    public PrivacyUpdateDialog(final Context context) {
        super(context, R.style.CommonDialog);
        View view = mLayoutInflater.inflate(R.layout.dialog_privacy_update_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Width is three quarters of AppConstants.screenWidth in integer math, so 1080 gives 810
        // pixels, and the height follows the content.
        getWindow().setLayout(AppConstants.screenWidth * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        commonTitle.setText("隐私协议更新提醒");
        String context1 = "亲爱的用户，感谢您信任并使用" + mContext.getResources().getString(R.string.app_name) + "！根据业务的需要，我们更新了隐私政策，在此为您介绍更新的内容，请您充分了解：";
        commonContent1.setText(context1);
        String context2 = "";
        commonContent2.setText(context2);
        String context3 = "更多详情，敬请查阅《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。";
        // Searching from index 10 skips the first 《 at index 9 and finds the second one, which is
        // at 16 for this string.
        int idx2 = context3.indexOf("《", 10);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(context3);
// 《用户协议》可点击
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", ApiRequestBuilder.serviceUrl);
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
            }
        };
        // Indices 9 to 15, end exclusive, cover 《用户协议》: 《 is character 9 and 》 is character 14, so
        // the brackets are part of the link.
        ssb.setSpan(clickSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonContent.setText(ssb);

// 字体颜色
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_link_fg)), 9, 15,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets a ClickableSpan receive taps; without it the spans only
        // change colour.
        commonContent.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        commonContent.setText(ssb);

        if (idx2 != -1) {
            ClickableSpan clickSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", ApiRequestBuilder.privacyUrl);
                    intent.putExtra("title", "隐私协议");
                    context.startActivity(intent);
                }
            };
            // The end index 22 is fixed, so with idx2 = 16 the span covers 《隐私政策》 (characters 16
            // to 21). Any change to context3 needs 9, 15 and 22 updated together.
            ssb.setSpan(clickSpan2, idx2, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commonContent.setText(ssb);

            // 字体颜色
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_link_fg)), idx2, 22,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commonContent.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            commonContent.setText(ssb);
        }

        commonContent.setTextSize(15f);
        // A transparent highlight keeps a tapped link from showing a coloured press background.
        commonContent.setHighlightColor(context.getResources().getColor(R.color.transparent));

        leftBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The callback receives the dialog's root view, the clicked button and the
                // button's position.
                if (listener != null)
                    listener.onItemClick(view, v, 0);
            }
        });
        rightBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null)
                    listener.onItemClick(view, v, 1);
            }
        });
    }

    public void setListener(final DialogItemClickListener l) {
        this.listener = l;
    }

    /**
     * Fills the third text block with the given content just before showing, replacing whatever it
     * held.
     */
    public void showWithContent(String content) {
        commonContent2.setText(content);
        super.show();
    }

}
