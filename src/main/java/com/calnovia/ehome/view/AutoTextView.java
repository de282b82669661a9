/*
 * A banner ticker that shows item names with HTML stripped and opens WebActivity with the tapped
 * item. With two or more items, setList starts scrollRunnable on the view's own handler. Every
 * 2000 ms the runnable swaps the two TextViews with slide animations while currentIndex advances
 * and wraps. With one item, setList shows a static ScrollTextView instead. The runnable reposts
 * itself before any check, so it keeps running until stopScroll removes it.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoTextView extends FrameLayout {
    private TextView currentText;
    private TextView nextText;
    private ScrollTextView scrollText;
    /**
     * Index of the item whose name is in the text currently visible; every click handler reads it
     * at tap time, so taps open the shown item.
     */
    private int currentIndex = 0;
    private List<BannerBo> bannerList;
    private Context context;

    public void setList(List<BannerBo> list) {
        // An empty list is ignored, leaving the previous content and any scheduled swaps as they
        // were; a null list throws.
        if (list.size() < 1) {
            return;
        }
        // The old list is cleared only when a different list object comes in. The view then keeps
        // the caller's list itself, so later changes to it reach the runnable.
        if (bannerList != list) {
            bannerList.clear();
        }
        bannerList = list;
        currentIndex = 0;
        if (list.size() > 1) {
            // Removing before posting keeps a single pending runnable even when setList is called
            // repeatedly.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 2000);
            currentText.setText(StringUtils.stripHtml(list.get(currentIndex).name));
            // nextText is primed with item 1 but stays hidden until the first swap.
            nextText.setText(StringUtils.stripHtml(list.get(currentIndex + 1).name));
            currentText.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("bo", (Parcelable) bannerList.get(currentIndex));
                    context.startActivity(intent);
                }
            });
            nextText.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("bo", (Parcelable) bannerList.get(currentIndex));
                    context.startActivity(intent);
                }
            });
            scrollText.setVisibility(GONE);
            currentText.setVisibility(VISIBLE);
            nextText.setVisibility(GONE);
        } else {
            // No runnable is posted here, and one left by an earlier multi-item call keeps
            // reposting but returns early while the list has fewer than two items.
            scrollText.setText(StringUtils.stripHtml(list.get(currentIndex).name));
            scrollText.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("bo", (Parcelable) bannerList.get(currentIndex));
                    context.startActivity(intent);
                }
            });
            scrollText.setVisibility(VISIBLE);
            currentText.setVisibility(GONE);
            nextText.setVisibility(GONE);
        }
    }


    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;

    /**
     * Creates the empty list and inflates auto_view into this layout, so the three ids looked up
     * below must exist in it.
     */
    private void initViews() {
        bannerList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.auto_view, this, true);
        currentText = (TextView) findViewById(R.id.tv_current);
        nextText = (TextView) findViewById(R.id.tv_next);
        scrollText = (ScrollTextView) findViewById(R.id.tv_scroll);
        //动画效果的属性参数
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnim.setDuration(500);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnim.setDuration(500);
    }

    public AutoTextView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    Handler handler = new Handler();
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the ticker alive even when it returns early below.
            handler.postDelayed(scrollRunnable, 2000);
            if (bannerList.size() < 2) {
                return;
            }
            // With three items, currentText visible and index 2: currentText keeps item 2, the
            // index wraps to 0, and nextText gets item 0 and slides in below.
            if (currentText.getVisibility() == VISIBLE) {
                currentText.setText(StringUtils.stripHtml(bannerList.get(currentIndex).name));
                //滚动到最后一个文本时，转到第一个要显示的文本
                if (currentIndex == bannerList.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
                nextText.setText(StringUtils.stripHtml(bannerList.get(currentIndex).name));
            } else {
                nextText.setText(StringUtils.stripHtml(bannerList.get(currentIndex).name));
                //滚动到最后一个文本时，转到第一个要显示的文本
                if (currentIndex == bannerList.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
                currentText.setText(StringUtils.stripHtml(bannerList.get(currentIndex).name));
            }
            // The text updates above leave visibility unchanged, so this branch matches the one
            // taken above.
            if (currentText.getVisibility() == VISIBLE) {
                currentText.startAnimation(slideOutAnim);
                currentText.setVisibility(GONE);

                nextText.startAnimation(slideInAnim);
                nextText.setVisibility(VISIBLE);
            } else {
                nextText.startAnimation(slideOutAnim);
                nextText.setVisibility(GONE);

                currentText.startAnimation(slideInAnim);
                currentText.setVisibility(VISIBLE);
            }
        }
    };


    /**
     * Stops future swaps; a later setList with two or more items restarts them.
     */
    public void stopScroll() {
        handler.removeMessages(0);
        handler.removeCallbacks(scrollRunnable);
    }


}
