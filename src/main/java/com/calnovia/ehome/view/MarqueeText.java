/*
 * A TextView that always reports itself focused, so a marquee ellipsize keeps scrolling without
 * the view holding real focus; the constructors only pass through.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @describe 跑马灯 文本类,自定义了获取焦点的方法
 *
 */

public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
    }


    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写 isFocused 始终返回 true，让 view 以为自己获得了焦点，
     * 使跑马灯在没有真正获得焦点时也能滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
