/*
 * Shows a test line of the form name, colon, message, where only the name part reacts to taps by
 * showing a toast.
 */
package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.R;

public class TestActivity extends BaseActivity {

    private TextView linkText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_test_activity);
        linkText = (TextView) findViewById(R.id.text_view);

        String text1="测试用户";
        String text2="火前留名,楼主就是个大傻逼";

        SpannableString spannableString = new SpannableString(text1 + ": " + text2);
        // The span runs from 0 to text1.length() + 2, so it covers the name plus the colon and
        // space after it; with the four-character name that is 0 to 6. It is exclusive at both
        // ends, so text inserted at its edges is not included.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils.show(mContext, "点击");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the span in a colour from a resource id with no underline, replacing the
                // default link look.
                ds.setColor(ColorUtils.getColor(mContext, 2131099702));
                ds.setUnderlineText(false);
            }
        }, 0, text1.length() + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        linkText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
