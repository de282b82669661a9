/*
 * Shows the three guide images in a ViewPager. Its adapter creates a center-cropped ImageView for
 * each page on demand and removes it when the pager drops the page. A page-change listener shows
 * the start button only on the last page. Tapping that button opens the login screen with
 * login2Home set and finishes this screen.
 */
package com.calnovia.ehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.ixvonia.activity.LoginAndRegisterActivity;

/**
 * 引导页: guide1..guide3 in a pager; the button on the last page goes on to login, as
 * WelcomeActivity does for a user with no token and no stored mobile.
 */
public class GuideActivity extends BaseActivity {
    private static final int[] PAGES = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    private View startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = findViewById(R.id.guide_pager);
        // The button's first visibility comes from the layout. onPageSelected runs only on a page
        // change, so it does not set the visibility for the first page shown.
        startBtn = findViewById(R.id.guide_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key is the ImageView that instantiateItem returned, so comparing
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(PAGES[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Called for pages outside the pager's offscreen limit. instantiateItem builds
                // them again when they come back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2; swiping back hides it
                // again.
                startBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                Intent intent = new Intent(GuideActivity.this, LoginAndRegisterActivity.class);
                intent.putExtra("login2Home", true);// 校验登录成功后是否需要进入首页
                startActivity(intent);
                // Finishing here means back from the login screen does not return to the guide.
                finish();
            }
        });
    }
}
