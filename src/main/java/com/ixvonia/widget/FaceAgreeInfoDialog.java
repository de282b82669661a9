/*
 * Shows the face-recognition consent text with agree and decline buttons in a fixed-width dialog
 * that a tap outside does not close. The constructor inflates and binds the layout, then fills the
 * three content views. The intro text includes the app name from resources. The last line carries
 * a tappable, colored policy title that opens WebViewActivity on ApiRequestBuilder.facePrivacyUrl.
 * Button clicks are passed on to the listener from setItemClickListener with position 0 (left) or
 * 1 (right), and the dialog does not dismiss itself.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.ixvonia.activity.WebViewActivity;
import com.calnovia.ehome.R;

public class FaceAgreeInfoDialog extends BaseDialog {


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
    private DialogItemClickListener itemClickListener;

    public FaceAgreeInfoDialog(final Context context) {
        super(context, R.style.Dialog);
        final View dialogView = mLayoutInflater.inflate(R.layout.alert_face_agree_info_dialog, null);
        setContentView(dialogView);
        // Binding must run before the content views are filled below, because they stay null until
        // then.
        ButterKnife.bind(this, dialogView);
        // Three quarters of screen width in integer math, so 1080 px gives 810 px.
        getWindow().setLayout(AppConstants.screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // The app name comes from R.string.app_name at run time, so the sentence follows whatever
        // that resource holds.
        String content1 = "亲爱的用户，感谢您信任并使用" + mContext.getResources().getString(R.string.app_name) + "人脸识别服务！为了更好的保护您的权益，在此为您介绍在服务的过程中我们将如何规范安全地收集、存储、保护、使用及对外提供您的人脸识别信息，请您充分了解：";
        commonContent1.setText(content1);
        String content = "为了向您提供人脸识别开门功能，需要上传人脸照片（属于个人敏感信息），您的人脸照片将通过互联网传输至前端门禁识别设备，请您谨慎考虑是否同意授权（若您是未满十四周岁未成年人，请通过您的父母或者其他监护人上传人脸照片，请勿自主上传人脸照片；若您通过页面上传非本人人脸图像的，代表您已事先获得个人信息主体或未成年主体监护人的明示同意），同意授权后您也可以随时撤回授权。";
        commonContent2.setText(content);
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("更多详情，敬请查阅《人脸识别服务规则》，请您在点击同意之前仔细阅读并充分理解相关条款。");
        // The span covers indices 9 up to 19: counting from 0, the 《 is at 9 and the 》 is at 18,
        // so exactly the bracketed policy title from 《 through 》 is tappable.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the context passed to the constructor, which is captured as final.
                // WebViewActivity gets the policy URL under "url" and a title under "title".
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("url", ApiRequestBuilder.facePrivacyUrl)
                        .putExtra("title", "生物识别服务规则"));
            }
        }, 9, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 特别注意.在使用这种 ClickableSpan后 Textview要想生效要设置 LinkMovementMethod
        commonContent.setText(ss);
        // Colors the same range 9 to 19 green, so the tappable title and the colored text line up;
        // if the sentence changes, both offsets must move together.
        ss.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.green_08b789)), 9,
                19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text again after the color span is added makes the view show the builder
        // with both the clickable and the color span in place.
        commonContent.setText(ss);
        commonContent.setTextSize(15);
        // A transparent highlight keeps a tapped link from showing a colored selection background.
        commonContent.setHighlightColor(context.getResources().getColor(R.color.transparent));

        leftBtn.setOnClickListener(new SafeClickListener() {

            @Override
            public void onClicks(View v) {
                // Position 0 means the left button, and 1 below means the right; the listener is
                // checked at click time, so none set means nothing happens.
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
    }

    /**
     * Replaces any earlier listener; null makes both buttons do nothing.
     */
    public void setItemClickListener(DialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
