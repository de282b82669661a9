/*
 * A ViewPager whose scrolling can be switched off. setNoScroll(true) makes scrollTo drop every
 * call until setNoScroll(false); both setCurrentItem overrides only delegate.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager{
    private boolean scrollDisabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void scrollTo(int x, int y) {
        if (!scrollDisabled){
            super.scrollTo(x, y);
        }
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean enable){
        // true blocks scrolling and false allows it; the default is false.
        scrollDisabled = enable;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
