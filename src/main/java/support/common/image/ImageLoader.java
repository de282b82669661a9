/*
 * Implements the picture selector's ImageEngine with Glide through one lazily created shared
 * instance. Each load first checks through ActivityCompatHelper that the context can still take a
 * request, then loads into the view. Album covers and grid cells use fixed center-cropped squares
 * of 180 and 200 px, and pause and resume pass straight to Glide's request manager for the
 * context.
 */
package support.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * The picture selector's image loading, done by Glide.
 */
public class ImageLoader implements ImageEngine {
    private static ImageLoader instance;

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized ImageLoader getEngine() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The guard comes before Glide.with, which throws IllegalArgumentException for a destroyed
        // Activity.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The override caps the decoded size at the selector's maximum width and height instead of
        // the view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // asBitmap decodes a single still frame, so an animated cover shows as a static picture.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the loads, pause and resume run with no validity guard.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
