package com.ixvonia.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.i;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.manager.r;
import com.bumptech.glide.request.f;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder instances so app code gets the typed builder.
 */
public class GlideRequestManager extends i {

    public GlideRequestManager(@NonNull com.bumptech.glide.c_2 glide, @NonNull l lifecycle, @NonNull r treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> c() {
        // The cast holds only because the method below creates every builder as a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> d() {
        return (GlideRequestBuilder<Drawable>) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request path comes through here, so this is the one place builders are
        // built.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> a(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.a(file);
    }

    @Override
    protected void a(@NonNull f requestOptions) {
        // Options of another type are wrapped so the stored options are always GlideRequestOptions
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // Copies other option types into a new GlideRequestOptions, so later narrowing casts
            // never fail.
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }
}
