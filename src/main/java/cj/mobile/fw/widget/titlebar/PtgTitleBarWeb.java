/*
 * Builds a web-page title bar on top of PtgTitleBar, reusing its containers, divider and height
 * fields. The left side inflates back and close icons whose clicks go to a single
 * TitleBarWebListener. The right side inflates an icon plus a label set to 分享. The center is the
 * inherited one. onMeasure and onLayout stack the row below statusBarHeight. They keep the center
 * container horizontally centered by reserving the wider side's width on both of its edges.
 */
package cj.mobile.fw.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.adsdk.lib.R;

/**
 * 网页标题栏：左侧返回、关闭按钮，右侧分享
 */
public class PtgTitleBarWeb extends PtgTitleBar {

    public PtgTitleBarWeb(Context context) {
        super(context);
    }

    public PtgTitleBarWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtgTitleBarWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These stay null until initLeftView and initRightView have run. They are public, so callers
     * can restyle or hide them directly.
     */
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView rightImageView;
    public TextView rightTitleView;
    public View rightLayout;

    // 点击事件回调
    public interface TitleBarWebListener {
        void onBackClick();
        void onRightClick();
        void onCloseClick();
    }

    /**
     * Only one listener is held, and a later setOnClickListener(TitleBarWebListener) replaces it.
     * Null is allowed because each click handler checks for it.
     */
    public TitleBarWebListener listener;

    @Override
    public final void initLeftView() {
        // Wrap width with match height makes the left container as wide as the inflated icons,
        // which later decides the center inset.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View realView = inflate(getContext(), R.layout.fw_layout_web_view_left, null);
        backButton = realView.findViewById(R.id.ptgImgBack);
        closeButton = realView.findViewById(R.id.ptgImgClose);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any listener is set is ignored rather than throwing.
                if (listener != null) listener.onBackClick();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCloseClick();
            }
        });

        leftContainer.setGravity(Gravity.CENTER);
        leftContainer.addView(realView);
        // The container is added to this bar here, so calling initLeftView twice would try to add
        // the same view again.
        addView(leftContainer,lp);
    }

    @Override
    public final void initRightView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightLayout = inflate(getContext(), R.layout.fw_layout_web_view_right, null);
        rightImageView = rightLayout.findViewById(R.id.ptgWebRightImg);
        rightTitleView = rightLayout.findViewById(R.id.ptgWebRightTitle);
        // The label text is fixed here. showRightImage hides it in favor of an icon.
        rightTitleView.setText("分享");
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击右侧布局时不通知回调
            }
        });
        rightContainer.addView(rightLayout);
        addView(rightContainer,lp);
    }

    @Override
    public final void initCenterView() {
        // Declared final, so subclasses cannot change the inherited center view.
        super.initCenterView();
    }

    /**
     * 显示右侧图片，隐藏文字
     */
    private void showRightImage(int resId) {
        if (rightLayout != null) rightLayout.setVisibility(View.VISIBLE);
        if (rightImageView != null) {
            // New params replace the inflated ones with a 19dp square, so any margin or weight
            // from the layout XML is dropped.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpToPx(19), dpToPx(19));
            rightImageView.setLayoutParams(params);
            rightImageView.setImageResource(resId);
        }
        if (rightTitleView != null) rightTitleView.setVisibility(View.GONE);
    }

    /**
     * 显示右侧布局
     */
    private void showRightView() {
        if (rightLayout != null) rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧布局
     */
    private void hideRightView() {
        if (rightLayout != null) rightLayout.setVisibility(View.GONE);
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it. This sets the web callbacks,
     * not a click handler on the bar itself.
     */
    public void setOnClickListener(TitleBarWebListener l) {
        this.listener = l;
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width comes from the display metrics rather than from l and r, so the right container is
        // pinned to the screen's right edge.
        screenWidth = getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度
        leftContainer.layout(0, statusBarHeight, leftContainer.getMeasuredWidth(), statusBarHeight
                + leftContainer.getMeasuredHeight());
        rightContainer.layout(screenWidth - rightContainer.getMeasuredWidth(),
                statusBarHeight, screenWidth, statusBarHeight
                        + rightContainer.getMeasuredHeight());
        // The wider side is reserved on both edges to keep the title centered. For example, with a
        // screenWidth of 1080, a left side of 300 and a right side of 200, the center spans 300 to
        // 780, with its midpoint at 540.
        if (leftContainer.getMeasuredWidth() > rightContainer.getMeasuredWidth()) {
            centerContainer.layout(leftContainer.getMeasuredWidth(), statusBarHeight, screenWidth
                    - leftContainer.getMeasuredWidth(), getMeasuredHeight());
        } else {
            centerContainer.layout(rightContainer.getMeasuredWidth(), statusBarHeight, screenWidth
                    - rightContainer.getMeasuredWidth(), getMeasuredHeight());
        }
        // The divider is pinned to the bottom, spanning the full measured width.
        dividerView.layout(0, getMeasuredHeight()
                - dividerView.getMeasuredHeight(), getMeasuredWidth(),
                getMeasuredHeight());
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specHeight;
        int specHeightTotal;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact height, the outer height is statusBarHeight + titleBarHeight, and
        // children are measured exactly at titleBarHeight. For example, 60 + 132 gives 192, with
        // 132-tall children.
        if (specMode != MeasureSpec.EXACTLY) {//如果用户给的是wrap或者none
            specHeight = statusBarHeight
                    + titleBarHeight;// 整个区域对外的高度=默认高度+statusBar
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(titleBarHeight,
                    MeasureSpec.EXACTLY);
        } else {
            // With an exact height, the status bar is added on top, and children get the caller's
            // spec unchanged.
            specHeight = MeasureSpec.getSize(heightMeasureSpec) + statusBarHeight;
        }

        measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightContainer, widthMeasureSpec, heightMeasureSpec);
        if (leftContainer.getMeasuredWidth() > rightContainer.getMeasuredWidth()) {
            // The center width must match onLayout's span: screenWidth minus twice the wider side.
            // For example, 1080 − 2 × 300 = 480.
            specHeightTotal = screenWidth
                    - (leftContainer.getMeasuredWidth() * 2);
            centerContainer.measure(MeasureSpec.makeMeasureSpec(specHeightTotal,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            specHeightTotal = screenWidth
                    - (rightContainer.getMeasuredWidth() * 2);
            centerContainer.measure(MeasureSpec.makeMeasureSpec(specHeightTotal,
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        measureChild(dividerView, widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec's size whatever its mode, so wrap_content still fills
        // the available width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                specHeight);
    }

}
