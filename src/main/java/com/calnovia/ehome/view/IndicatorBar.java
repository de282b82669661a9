/*
 * A horizontal tab strip whose tabs are TextViews built from a list of titles, each a fixed share
 * of the screen width, with a colored bar drawn under the current tab. setTitles creates the tabs,
 * and setViewPager registers the strip as the pager's page-change listener. From then on
 * onPageScrolled moves the bar and scrolls the strip, and onPageSelected recolors the tab texts.
 * Tab width, bar position and scroll amount all divide screenWidth by visibleTabCount, so
 * visibleTabCount must be nonzero. Call setTitles before setViewPager, since the first highlight
 * only reaches existing tabs and a tab click needs the pager.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.R;

import java.util.List;

/**
 * 指示器indicatorBar 继承于LinearLayout 左右可滚动
 *
 */
public class IndicatorBar extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int indicatorColor;
    private int textColor;
    private int selectedTextColor;
    /**可见tab页的数目*/
    private int visibleTabCount = 3;
    /**指示器的高度*/
    private float indicatorHeight = 5;
    /** 画笔*/
    private Paint paint;
    /**
     * Pixel offset of the bar's tab slot from the strip's left edge; onPageScrolled writes it and
     * onDraw reads it.
     */
    private int scrollOffset = 0;
    /** 声明变量:屏幕的宽度*/
    private int screenWidth = 0;


    public int getScreenWidth() {
        return screenWidth;
    }

    public IndicatorBar(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save(); //把当前画布的状态进行保存，然后在这个画布(canvas)上面画画(绘制图形)
        //画布向下偏移了getHeight()的高度,也就是tab的高度，那么原来的(0,0)坐标就到了tab的左下角
        canvas.translate(0, getHeight());
        //设置画笔颜色
        paint.setColor(indicatorColor);
        //画布上绘制矩形，其左上角的坐标为 (left,top) 右下角的坐标为 (right,bottom)，这些参数可以确定一个矩形
        //底边和tab的底边重合，矩形的高度即指定的高度indicatorHeight
        //矩形宽度为一个tab的宽度，左右各缩进屏幕宽度的1/10，随scrollOffset水平移动
        canvas.drawRect(scrollOffset + screenWidth / 10, -indicatorHeight, scrollOffset + getScreenWidth() / visibleTabCount - screenWidth / 10 , 0, paint);
        // Restoring undoes the translate, so any later drawing in this pass uses the normal origin
        // again.
        canvas.restore();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //指示器的水平偏移量
        scrollOffset = (int) (getScreenWidth() / visibleTabCount * (position + positionOffset));
        // Example: a 1080 px screen with 3 visible tabs gives 360 px per tab. Position 1 with
        // offset 0.5 gives scrollOffset 540, and the redraw places the bar from 648 to 792.
        invalidate();
        // The strip scrolls only while a page is moving (offset above 0), from page
        // visibleTabCount - 2 onward, and only while position is below getChildCount() - 2.
        // Example: with 5 tabs, 3 visible and 360 px each, position 2 at offset 0.5 scrolls to (2
        // - 3 + 2 + 0.5) * 360 = 540, which puts the moving tab in the middle slot.
        if (position >= visibleTabCount - 2 && positionOffset > 0 && position < getChildCount() - 2) {
            //scrollTo(int x, int y)，滚动到一个特定位置。
            scrollTo((int) ((position - visibleTabCount + 2 + positionOffset) * (getScreenWidth() / visibleTabCount)), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        //设置指定位置tab得颜色
        highlightTab(position);
    }

    public void setTitles(List<String> titles) {
        if (null != titles && titles.size() > 0) {
            //根据标题集合titles绘制tab得个数,并赋值设置监听
            for (int i = 0; i < titles.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setTextColor(textColor);
                textView.setText(titles.get(i));
                textView.setGravity(Gravity.CENTER);
                // The width uses integer division, for example 1080 / 3 = 360 px, which matches
                // the slot width used for the bar.
                LayoutParams params = new LayoutParams(getScreenWidth() / visibleTabCount, LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params);
                final int j = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    viewPager.setCurrentItem(j);
                    }
                });

                // Tabs are appended, so a second call to setTitles adds another set after the
                // first.
                addView(textView);
            }
        }
        invalidate();
    }

    public void setViewPager(ViewPager mViewPager) {
        this.viewPager = mViewPager;
        viewPager.addOnPageChangeListener(this);
        // Tab 0 is colored here because onPageSelected only reports later page changes.
        highlightTab(0);
    }

    /**
     * 获取屏幕的宽度,设置透明背景
     */
    private void init() {
        //用来接收屏幕的显示参数
        DisplayMetrics outMetrics = new DisplayMetrics();
        //通过WindowManager获取默认的显示屏
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        // This is the width of the whole display in pixels, read once. Tab sizes do not follow
        // later changes to the view's own width.
        screenWidth = outMetrics.widthPixels;
        paint = new Paint();
        // Setting a background makes LinearLayout draw itself, so onDraw runs and paints the bar.
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(HORIZONTAL);
    }

    //构造器
    public IndicatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorBar);
        // Indices into the IndicatorBar styleable, each with its own default: 4 is
        // visibleTabCount, 0 the bar color, 2 and 3 the normal and selected text colors, and 1 the
        // bar height in pixels.
        visibleTabCount = a.getInt(4,3);
        indicatorColor = a.getColor(0, 0xAA0099CC);
        textColor = a.getColor(2, 0xFFDDDDDD);
        selectedTextColor = a.getColor(3, 0xAA0099CC);
        //getDimension获取dimens.xml,像素为单位
        indicatorHeight = a.getDimension(1, indicatorHeight);
        a.recycle();//回收内存
        init();
    }

    //高亮显示点击的文字
    private void highlightTab(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so only the tabs made by setTitles may be added to
            // this layout.
            TextView tv = (TextView) getChildAt(i);
            int color = textColor;
            if (i == pos) {
                color = selectedTextColor;
            }
            tv.setTextColor(color);
        }
    }
}
