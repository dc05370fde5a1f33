/*
 * Request manager whose builder factories return GlideRequestBuilder and whose stored default
 * options are always GlideRequestOptions. The overrides of as, asBitmap, asDrawable and load(Uri)
 * forward to narrowed methods; as builds a new GlideRequestBuilder from the manager's glide and
 * context, and the other factories call the base versions, whose casts rely on those versions
 * building through that overridden as.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asCustom(Class<ResourceType> resourceClass) {
        // Passing this manager makes requests started by the builder belong to it.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public GlideRequestBuilder<Bitmap> asBitmapBuilder() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawableBuilder() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadUriDrawable(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    // Options of another type are wrapped so the stored defaults are always GlideRequestOptions
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // The raw Class parameter matches the base signature; the unchecked call picks asCustom's
        // generic type.
        return asCustom(resourceClass);
    }

    @Override
    public RequestBuilder asBitmap() {
        return asBitmapBuilder();
    }

    @Override
    public RequestBuilder asDrawable() {
        return asDrawableBuilder();
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return loadUriDrawable(uri);
    }
}
