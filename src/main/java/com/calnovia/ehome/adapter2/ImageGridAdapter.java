package com.calnovia.ehome.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnovia.ehome.entity.ImgBo;

import java.io.File;
import java.util.List;

/**
 * Images of a nine-image grid: one ImageView per ImgBo, showing its compressed image (a URL or a
 * local file path).
 */
public class ImageGridAdapter {
    private final Context context;
    private final List<ImgBo> images;

    public ImageGridAdapter(Context context, List<ImgBo> images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images == null ? 0 : images.size();
    }

    public ImgBo getItem(int position) {
        return images.get(position);
    }

    public View getView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = getItem(position).compressImage;
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            Glide.with(context).load(path).into(imageView);
        } else if (path != null) {
            Glide.with(context).load(new File(path)).into(imageView);
        }
        return imageView;
    }
}
