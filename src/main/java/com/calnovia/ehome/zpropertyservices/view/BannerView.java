/*
 * Shows a horizontally paged image carousel with a row of dot indicators that moves forward one
 * page every five seconds and wraps from the last page back to the first. setList gives the same
 * list to the inner pager adapter and rebuilds one dot per entry. Any page selection, whether from
 * a swipe or from the timer, updates currentPosition and repaints the dots. The auto-scroll
 * runnable reposts itself on a Handler shared by all instances, and the attach and detach
 * callbacks restart and cancel it.
 */
package com.calnovia.ehome.zpropertyservices.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private Context context;
    private List<BannerBo> bannerList;

    private LinearLayout indicatorLayout;
    /**
     * Shared by every BannerView. While true, the timer keeps ticking but no banner changes page.
     */
    public static boolean paused=false;
    private ViewPager viewPager;
    /**
     * Static, so it is created when the class is initialized and bound to that thread's looper.
     * All instances post their runnables to this one handler.
     */
    public static Handler handler = new Handler();
    private MyPagerAdapter pagerAdapter;
    /**
     * Index of the page last selected. The timer reads it to choose the next page.
     */
    private int currentPosition = 0;
    public BannerView(Context context) {
        super(context);
        this.context = context;
        bannerList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.ydzj_comm_banner,this,true);
        indicatorLayout = findViewById(R.id.indicator_group);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new MyPagerAdapter(this.context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This fires for both swipes and setCurrentItem calls, so user paging and timer
                // paging share one position.
                currentPosition = i;
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts the timer at construction. onAttachedToWindow removes this post before posting
        // again, so attaching does not create a second chain.
        handler.postDelayed(autoScrollTask,5000);
    }

    /**
     * The list is kept by reference, not copied: this view and the adapter hold the same object.
     * The pager redraws only through the adapter's notifyDataSetChanged in setData.
     */
    public void setList(List<BannerBo> list) {
        bannerList = list;
        pagerAdapter.setData(list);
        //初始化指示器
        indicatorLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view =new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These are raw pixel values, not dp: each dot is 16 by 16 px with a 5 px gap to its
            // right.
            layoutParams.height = 16;
            layoutParams.width = 16;
            layoutParams.setMargins(0, 0, 5, 0);
            view.setLayoutParams(layoutParams);
            indicatorLayout.addView(view);
        }
        // Resets the tracked position so that the first dot is highlighted for the new data.
        currentPosition = 0;
        updateIndicator(0);
    }

    /**
     * 更新指示器
     */
    private void updateIndicator(int position){
        for (int i=0;i<bannerList.size();i++){
            View view = indicatorLayout.getChildAt(i);
            if(position==i)
                view .setBackgroundResource(R.drawable.ycomm_white_oval_108dp);
            else
                view .setBackgroundResource(R.drawable.ycomm_white_oval_30dp);
        }
    }

    /**
     * 自动轮播的定时器
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposting before any checks keeps the five-second chain alive even while paused or
            // while the list is empty. Example with 3 banners: at position 2 it goes to page 0,
            // and at position 1 it goes to page 2.
            handler.postDelayed(autoScrollTask, 5000);
            if (!paused) {
                if (bannerList != null && bannerList.size() > 0) {
                    if (currentPosition == bannerList.size() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(currentPosition + 1);
                    }
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already posted the task, so removing it first leaves exactly one pending
        // tick after each attach.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick while off-screen. This also stops the shared static handler
        // from holding this view through the runnable.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    /*-----------------------------------数据适配器---------------------------------------------*/
    private class MyPagerAdapter extends PagerAdapter{
        private LayoutInflater inflater;
        private List<BannerBo> bannerList;
        /**
         * Keeps its own list reference, which starts empty and is replaced by setData. getCount
         * guards against a null list.
         */
        public MyPagerAdapter(Context context){
            inflater = LayoutInflater.from(context);
            bannerList = new ArrayList<>();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's key object is the page view itself, so removing it undoes the addView in
            // instantiateItem. isViewFromObject relies on the same identity.
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return bannerList==null?0:bannerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The item is inflated without a parent and added to the container explicitly below.
            View view = inflater.inflate(R.layout.ydzj_comm_banner_item,null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            // Glide loads the banner's original image URL into the page. It shows banner_defult if
            // the load fails.
            Glide.with(context).load(bannerList.get(position).imageUrl.originalImage).error(R.mipmap.banner_defult).into(imageView);
            imageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // Only clickType "0" reacts to a tap: it opens WebActivity with the banner as
                    // the "bo" extra. Any other type ignores the tap. The cast selects the
                    // Parcelable putExtra overload.
                    if("0".equals(bannerList.get(position).clickType)){
                        Intent intent=new Intent(context, WebActivity.class);
                        intent.putExtra("bo",(Parcelable) bannerList.get(position));
                        context.startActivity(intent);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        public void setData(List<BannerBo> list){
            this.bannerList = list;
            this.notifyDataSetChanged();
        }
    }
}
