// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.fw.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar base: left, center and right containers plus a bottom divider, laid out below the
 * status bar. Subclasses build the side views in initLeftView/initRightView.
 */
public class PtgTitleBar extends ViewGroup {
    public interface OnTitleBarClickListener {
        void onBackClicked();

        void onCloseClicked();

        void onRightClicked();
    }

    public LinearLayout leftContainer;
    public LinearLayout centerContainer;
    public LinearLayout rightContainer;
    public View dividerView;
    public View leftBtn;
    public TextView titleView;
    public int statusBarHeight;
    public int titleBarHeight;
    public int screenWidth;
    public OnTitleBarClickListener onTitleBarClickListener;

    public PtgTitleBar(Context context) {
        this(context, null);
    }

    public PtgTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtgTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        titleBarHeight = dpToPx(48);
        leftContainer = new LinearLayout(context);
        centerContainer = new LinearLayout(context);
        rightContainer = new LinearLayout(context);
        dividerView = new View(context);
        initLeftView();
        initCenterView();
        initRightView();
        dividerView.setBackgroundColor(Color.LTGRAY);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void initLeftView() {
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void initCenterView() {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        centerContainer.setGravity(Gravity.CENTER);
        centerContainer.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(centerContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void initRightView() {
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Leaves room for the status bar above the bar's content. */
    public void fitStatusBar(Window window, int topInset) {
        statusBarHeight = topInset;
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setOnClickListener(OnTitleBarClickListener listener) {
        this.onTitleBarClickListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
