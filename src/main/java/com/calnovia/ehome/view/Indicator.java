/*
 * A horizontal strip of TextView tabs built from a list of titles. setTitles rebuilds one tab per
 * title and wires each tab's click to the listener with that tab's index. setTitle, setShowCount
 * and setCurrent change state and call refresh, which rewrites the text, visibility and colour of
 * every tab. onDraw then paints an underline beneath the current tab. titles and tabs stay
 * index-matched, which refresh and onDraw rely on.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of step titles (e.g. district, village, building, room): the first showCount titles are
 * shown, the current one coloured and underlined; a tap on a title is reported with its position.
 */
public class Indicator extends LinearLayout {
    /**
     * Opaque ARGB colours for the other tabs and for the current tab; the current colour is also
     * used for the underline.
     */
    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int CURRENT_COLOR = 0xFF0099FF;

    private final List<String> titles = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private int showCount;
    private int current;
    private OnListItemClickListener<String> itemClickListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; turning that off lets the underline be drawn.
        setWillNotDraw(false);
        linePaint.setColor(CURRENT_COLOR);
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        titles.addAll(newTitles);
        removeAllViews();
        tabs.clear();
        // 12dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setSingleLine(true);
            tab.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (itemClickListener != null) {
                        // Passes the live titles list, so the listener sees later setTitle
                        // changes. The position is fixed when the tab is built.
                        itemClickListener.onItemClick(v, titles, position);
                    }
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // A showCount of 0 means unset, so the first setTitles shows every title. A count set
        // earlier is kept, and a later setShowCount overrides it.
        if (showCount == 0) {
            showCount = titles.size();
        }
        refresh();
    }

    public void setTitle(int position, String title) {
        // Out-of-range positions are ignored rather than thrown.
        if (position < 0 || position >= titles.size()) {
            return;
        }
        titles.set(position, title);
        refresh();
    }

    /** Number of titles shown, from the first. */
    public void setShowCount(int count) {
        showCount = count;
        refresh();
    }

    public void setCurrent(int position) {
        // Not range-checked. A position outside the tabs leaves every tab in the normal colour,
        // and no underline is drawn.
        current = position;
        refresh();
    }

    public void setItemClickListener(OnListItemClickListener<String> listener) {
        this.itemClickListener = listener;
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setText(titles.get(i));
            // Tabs at or beyond showCount are GONE, so they take no width in the row.
            tab.setVisibility(i < showCount ? VISIBLE : GONE);
            tab.setTextColor(i == current ? CURRENT_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds and visibility are checked because current may lie outside the tabs or on a
        // hidden tab.
        if (current >= 0 && current < tabs.size() && tabs.get(current).getVisibility() == VISIBLE) {
            TextView tab = tabs.get(current);
            float height = 2 * getResources().getDisplayMetrics().density;
            // A 2dp bar along the bottom edge, spanning the tab's left to right; for example, 6 px
            // tall at density 3.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), linePaint);
        }
    }
}
