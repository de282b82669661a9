/*
 * A MarqueeText subclass with no added behaviour. Its three constructors pass straight through, so
 * it can be created in code or inflated from XML, with or without a default style.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling (marquee) text of AutoTextView; see MarqueeText.
 */
public class ScrollTextView extends MarqueeText {
    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
