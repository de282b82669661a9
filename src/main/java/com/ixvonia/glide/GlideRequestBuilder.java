package com.ixvonia.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Request builder that narrows every inherited builder call to GlideRequestBuilder so typed chains
 * stay intact.
 */
public class GlideRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull i requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Created only by GlideRequestManager, as the constructor is package-private.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> F() {
        // Returns this rather than the superclass result, so the same builder stays in the chain.
        super.F();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> G() {
        // Casts are valid only while the superclass returns this builder or a clone of it.
        return (GlideRequestBuilder<TranscodeType>) super.G();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> H() {
        return (GlideRequestBuilder<TranscodeType>) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> I() {
        return (GlideRequestBuilder<TranscodeType>) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.b(skip);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // The clone keeps the runtime class, so casting it back is valid.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b(@DrawableRes int errorId) {
        return (GlideRequestBuilder<TranscodeType>) super.b(errorId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier is limited to the range 0.0 to 1.0, as the annotation states.
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.engine.h diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.a(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(int overrideWidth, int overrideHeight) {
        // The override width and height are passed through unchanged.
        return (GlideRequestBuilder<TranscodeType>) super.a(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.c_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.a(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public <T> GlideRequestBuilder<TranscodeType> a(@NonNull e<T> option, @NonNull T value) {
        // The value type must match the option's type parameter.
        return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.a(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.i<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.i<Bitmap>... transformations) {
        // The unchecked warning comes from the generic varargs array; transformations are applied
        // in the order given.
        return (GlideRequestBuilder<TranscodeType>) super.a(transformations);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a() {
        return (GlideRequestBuilder<TranscodeType>) super.a();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(
            @NonNull com.bumptech.glide.request.a<?> requestOptions) {
        // Merges the given options into this builder's options.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(
            @Nullable com.bumptech.glide.request.e<TranscodeType> requestListener) {
        // A null listener is allowed, as the annotation states.
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@Nullable Object model) {
        // Sets the load source; these overloads accept null models, as the annotations state.
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@Nullable String model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> a(@Nullable File model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

}
