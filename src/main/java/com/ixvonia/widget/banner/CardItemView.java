/*
 * A banner card that shows either a view supplied by the caller or an image loaded by URL. The
 * constructor inflates a layout chosen by platform level and finds the image view and the
 * container in it. bindBanner then shows one of these and hides the other, so the same card can
 * serve both kinds of banner.
 */
package com.ixvonia.widget.banner;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.BannerSerBean;
import com.bumptech.glide.Glide;

public class CardItemView extends FrameLayout {

    public ImageView imageView;
    private FrameLayout contentContainer;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lollipop and later use their own layout file; older levels use the other one, and both
        // must provide the same two ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            inflate(context, R.layout.layout_card_item_view_api21, this);
        }else {
            inflate(context, R.layout.layout_card_item_view_before_api21, this);
        }
        imageView = (ImageView) findViewById(R.id.item_iv_card);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
    }

    public void bindBanner(BannerSerBean bannerBo, Context context, View view) {
        if(view != null){
            // A view can have only one parent, so it is detached first; removeAllViews also clears
            // any other children of that old parent.
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeAllViews();
            }
            imageView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width and its own height, centred in the container.
            params.gravity = Gravity.CENTER;
            contentContainer.addView(view, params);
        }else {
            imageView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            // bannerBo is read only on this branch, so it must not be null when view is null.
            // img_default is shown while loading and on failure, and dontAnimate skips the
            // fade-in.
            Glide.with(context)
                    .load(bannerBo.getImageItem().getUrl())
                    .error(R.drawable.img_default)
                    .placeholder(R.drawable.img_default)
                    .dontAnimate()
                    .into(imageView);
        }
    }

}
