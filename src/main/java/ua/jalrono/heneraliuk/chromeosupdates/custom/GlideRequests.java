package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Typed methods call super explicitly, and the overrides forward to them. The casts in
 * asBitmapBuilder, asDrawableBuilder and loadUriDrawable throw if the superclass returns another
 * builder type.
 */
public class GlideRequests extends k {
    public GlideRequests(e_2 glide, com.bumptech.glide.c.h lifecycle, m requestTracker, Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asCustom(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Bitmap> asBitmapBuilder() {
        return (GlideRequestBuilder) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawableBuilder() {
        return (GlideRequestBuilder) super.g();
    }

    public GlideRequestBuilder<Drawable> loadUriDrawable(Uri uri) {
        return (GlideRequestBuilder) super.a(uri);
    }

    // Options of another type are wrapped so the stored defaults are always GlideRequestOptions
    @Override
    protected void a(com.bumptech.glide.f.e requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // A new GlideRequestOptions is built on every call that passes options of another
            // type.
            super.a(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public j a(Class resourceClass) {
        return asCustom(resourceClass);
    }

    @Override
    public j f() {
        return asBitmapBuilder();
    }

    @Override
    public j g() {
        return asDrawableBuilder();
    }

    @Override
    public j a(Uri uri) {
        return loadUriDrawable(uri);
    }
}
