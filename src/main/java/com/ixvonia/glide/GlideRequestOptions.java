package com.ixvonia.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.f;

/**
 * Overrides each option setter only to narrow the return type, so chained calls keep returning
 * GlideRequestOptions instead of the base type.
 */
public final class GlideRequestOptions extends f implements Cloneable {

    @NonNull
    @Override
    public GlideRequestOptions F() {
        // Returns this instead of the superclass result, so the same object stays in the chain.
        super.F();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions G() {
        // The cast holds because the superclass returns this object or its own clone, and both are
        // this subclass.
        return (GlideRequestOptions) super.G();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions H() {
        return (GlideRequestOptions) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions I() {
        return (GlideRequestOptions) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The clone keeps the runtime class, so casting it back is valid.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions b(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions b(@DrawableRes int errorId) {
        return (GlideRequestOptions) super.b(errorId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier is limited to the range 0.0 to 1.0, as the annotation states.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull h diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(int overrideWidth, int overrideHeight) {
        // The override width and height are passed through unchanged.
        return (GlideRequestOptions) super.a(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.c_2 signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public <T> GlideRequestOptions a(@NonNull e<T> option, @NonNull T value) {
        // The value type must match the option's type parameter.
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull Class<?> decodeClass) {
        return (GlideRequestOptions) super.a(decodeClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull i<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions a(@NonNull i<Bitmap>... transformations) {
        // Final because SafeVarargs is only allowed on methods that cannot be overridden.
        return (GlideRequestOptions) super.a(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.request.a<?> requestOptions) {
        // Merges the given options into this object and keeps this subclass type in the chain.
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }

}
