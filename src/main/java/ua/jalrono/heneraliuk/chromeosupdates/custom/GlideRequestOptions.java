package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.graphics.Bitmap;

import com.bumptech.glide.load.l;

/**
 * Each typed method calls the superclass with an explicit super and casts the result back, so
 * chained calls keep this type. The cast throws ClassCastException if the superclass returns
 * another type. Calling the unqualified method instead would re-enter the override below and
 * recurse without end.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.e implements Cloneable {
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions priority(com.bumptech.glide.i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.b(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions decodeFormat(com.bumptech.glide.load.g decodeFormat) {
        return (GlideRequestOptions) super.b(decodeFormat);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Only callers of this generic method get a type check. The raw override below passes any
     * Object through.
     */
    public final <T> GlideRequestOptions set(com.bumptech.glide.load.h<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions downsample(com.bumptech.glide.load.c.a.i downsample) {
        return (GlideRequestOptions) super.a(downsample);
    }

    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.c();
    }

    public final GlideRequestOptions transform(l<Bitmap> transform) {
        return (GlideRequestOptions) super.a(transform);
    }

    public final GlideRequestOptions apply(com.bumptech.glide.f.e requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    public final GlideRequestOptions dontAnimateOptions() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions optionalFitCenterOptions() {
        return (GlideRequestOptions) super.e();
    }

    /**
     * From here on, the overrides only forward to the typed methods. Code holding the base type
     * therefore gets the same results and a GlideRequestOptions back.
     */
    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.f.e other) {
        return apply(other);
    }

    @Override
    public com.bumptech.glide.f.e a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.f.e a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.e b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public com.bumptech.glide.f.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.g decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public com.bumptech.glide.f.e b() {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.h option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.f.e b(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.f.e a(com.bumptech.glide.load.c.a.i downsample) {
        return downsample(downsample);
    }

    @Override
    public com.bumptech.glide.f.e c() {
        return lockOptions();
    }

    @Override
    public com.bumptech.glide.f.e a(l<Bitmap> transform) {
        return transform(transform);
    }

    /**
     * clone goes through copy, so Object.clone is never called and CloneNotSupportedException
     * never arises.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.e d() {
        return dontAnimateOptions();
    }

    @Override
    public com.bumptech.glide.f.e e() {
        return optionalFitCenterOptions();
    }

}
