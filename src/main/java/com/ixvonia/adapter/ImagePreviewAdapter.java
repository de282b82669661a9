/*
 * Pages through ImageItem URLs in a ViewPager, one PhotoView per page. destroyItem puts removed
 * pages into recycledViews, and instantiateItem reuses those before creating new ones. This keeps
 * the view count near the number of pages alive at once. A failed load shows icon_loading_500_fff.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.calnovia.ehome.interfaces.ImageItem;
import com.bumptech.glide.Glide;
import com.ixvonia.widget.photoPreview.PhotoView;

import java.util.LinkedList;
import java.util.List;
import com.calnovia.ehome.R;

public class ImagePreviewAdapter extends PagerAdapter {
    private Context context;
    private List<? extends ImageItem> items;
    private LinkedList<PhotoView> recycledViews = new LinkedList<>();

    public ImagePreviewAdapter(Context context, List<? extends ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the PhotoView itself, because instantiateItem returns the view it added.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView view = (PhotoView) object;
        recycledViews.add(view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view;
        if (recycledViews.size() > 0) {
            // Takes the oldest recycled view first.
            view = recycledViews.remove(0);
        } else {
            view = new PhotoView(container.getContext());
        }
        Glide.with(context).load(items.get(position).getImageUrl())
                .error(R.drawable.icon_loading_500_fff)
                .dontAnimate()
                .into(view);
        container.addView(view);
        return view;
    }
}
