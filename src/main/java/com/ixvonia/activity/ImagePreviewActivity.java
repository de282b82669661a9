/*
 * Previews a list of images in a swipeable pager with a "position / total" counter. onCreate reads
 * the list from the "ImageList" extra and the starting position from "Index", which defaults to 0,
 * and setupPager builds the adapter and counter from them. A null or empty list leaves the pager
 * with no adapter. onDestroy clears Glide's memory cache and asks for garbage collection.
 */
package com.ixvonia.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.entity.result.ImageItemBean;
import com.bumptech.glide.Glide;
import com.ixvonia.adapter.ImagePreviewAdapter;

import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    @Bind(R.id.tvIndex)
    TextView tvIndex;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Zero-based position of the shown image. The counter displays it plus one.
     */
    private int currentIndex=0;
    private List<ImageItemBean> imageList;

    private void setupPager() {
        if(imageList!=null&&imageList.size()>0) {
            ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, imageList);
            pager.setAdapter(adapter);
            // The counter is written from currentIndex before any page callback fires. A starting
            // index of 2 in a five-image list shows "3 / 5".
            tvIndex.setText(String.valueOf(currentIndex + 1) + " / " + imageList.size());
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex in step with swipes so the counter follows the visible
                    // page.
                    currentIndex = position;
                    tvIndex.setText(String.valueOf(currentIndex + 1) + " / " + imageList.size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Jumps to the requested image. The listener and counter are already in place by this
            // point.
            pager.setCurrentItem(currentIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_review);
        ButterKnife.bind(this);
        initTitle(R.drawable.return_white, "预览", null);
        currentIndex = getIntent().getIntExtra("Index",0);
        imageList = (List<ImageItemBean>) getIntent().getSerializableExtra("ImageList");
        setupPager();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(App.getInstance()).clearMemory();
        System.gc();
    }
}
