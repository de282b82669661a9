/*
 * RequestManager subclass that hands out GlideRequestBuilder instead of the base builder. Its as()
 * override is the one place builders are built; asBitmap, asDrawable and the load overloads reach
 * it through the superclass, which is why their casts hold. Default options set on the manager are
 * stored as GlideRequestOptions.
 */
package com.ixvonia.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are the superclass's protected fields; resourceClass becomes the
        // builder's transcode type, for example Bitmap.class for asBitmap.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of another type are wrapped so the stored options are always GlideRequestOptions
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the explicitly set options onto a fresh GlideRequestOptions, leaving
            // the passed object unchanged.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
