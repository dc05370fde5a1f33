/*
 * Narrows Glide's RequestOptions so that chained option calls return GlideRequestOptions instead
 * of the base type. Methods with a base-class name call super and cast the result; format, decode,
 * lock, clone, dontAnimate and optionalFitCenter are instead routed through renamed methods such
 * as decodeFormat and copy, which call super directly so the override does not call itself.
 * GlideRequests wraps any other options object in this class, so defaults stored on a request
 * manager keep this type.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Like the methods below, the cast relies on the base method returning this object, whose
     * runtime type is GlideRequestOptions.
     */
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions decodeFormat(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * The cast holds because cloning keeps the runtime class.
     */
    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    public final <T> GlideRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsample) {
        return (GlideRequestOptions) super.downsample(downsample);
    }

    /**
     * Once locked, Glide refuses further changes to these options, so call copy first to derive a
     * modified set.
     */
    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> transform) {
        return (GlideRequestOptions) super.transform(transform);
    }

    /**
     * Merges another options object into this one; GlideRequests uses it to convert a plain
     * RequestOptions.
     */
    public final GlideRequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    public final GlideRequestOptions dontAnimateOptions() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions optionalFitCenterOptions() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * The override pairs below keep base-typed callers inside Glide on the renamed, narrowed
     * methods.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions lock() {
        return lockOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return copy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontAnimate() {
        return dontAnimateOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalFitCenter() {
        return optionalFitCenterOptions();
    }

}
