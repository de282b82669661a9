/*
 * A CircleImageView subclass with no added behaviour, offering its one- and two-argument
 * constructors so that it can be made in code or inflated from a layout.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image (head pictures); see CircleImageView.
 */
public class RoundImageView extends CircleImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
