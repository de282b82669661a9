// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Vertical pager of the reward segments; shows the current page. */
public class VerticalSegmentPager extends FrameLayout {
    public interface PageListener {
    }

    private RewardPagerAdapter adapter;
    private PageListener pageListener;
    private boolean scrollEnabled = true;
    private int currentItem = -1;

    public VerticalSegmentPager(Context context) {
        super(context);
    }

    public VerticalSegmentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setAdapter(RewardPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0, false);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setCurrentItem(int item, boolean smooth) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        currentItem = item;
        removeAllViews();
        addView(adapter.getPage(item), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
