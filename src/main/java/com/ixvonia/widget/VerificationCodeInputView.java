/*
 * Builds a row of six equal boxes and lays a transparent number EditText with no cursor over them,
 * at the same height. Taps and typing go to the EditText, and the boxes mirror its text. Every
 * text change first runs showCode, which redraws all boxes from the whole string, and then
 * notifies the listener, so the boxes always match the current text. clearInput uses the same path
 * by emptying the EditText.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for an SMS code. A hidden EditText takes the digits; each box shows one of them.
 * Every change calls onInput(); the sixth digit calls onComplete(code).
 */
public class VerificationCodeInputView extends FrameLayout {
    private static final int COUNT = 6;

    private final EditText editText;
    /**
     * One TextView per digit; a box's index is the position of its character in the EditText's
     * text.
     */
    private final TextView[] boxes = new TextView[COUNT];
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke((int) density, Color.parseColor("#DDDDDD"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Width 0 with weight 1 splits the row evenly. Each box after the first also gets an 8
            // dp left gap, so the six boxes share the width minus five gaps.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            if (i > 0) {
                lp.leftMargin = (int) (8 * density);
            }
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at six characters, so onComplete fires only when the length
        // reaches exactly six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // The text and cursor are hidden so that only the boxes show the digits, while the
        // EditText still receives the keys.
        editText.setTextColor(Color.TRANSPARENT);
        // A long press is disabled, so pressing and holding over the boxes does nothing.
        editText.setLongClickable(false);
        // Added after the row, so it lies on top and gets the touches; its 48 dp height matches
        // the boxes.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // Without a listener the boxes still update, but neither callback runs.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    if (s.length() == COUNT) {
                        // Sent after onInput with the full six-digit string; deleting a digit and
                        // typing it again sends it once more.
                        onInputListener.onComplete(s.toString());
                    }
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus and the soft keyboard are requested by hand because the EditText shows
                // nothing and the user taps over the boxes to start.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < COUNT; i++) {
            // Boxes past the end of the text are emptied, so a deletion clears the trailing box:
            // for "123", boxes 0 to 2 show 1, 2 and 3 and the rest are blank.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** Empties all boxes so the code can be typed again. */
    public void clearInput() {
        editText.setText("");
    }

    public interface OnInputListener {
        void onInput();

        void onComplete(String content);
    }
}
