package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.e_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Typed methods call super explicitly, and the overrides forward to them. The casts throw if the
 * superclass returns a builder of another type.
 */
public class GlideRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    public GlideRequestBuilder<TranscodeType> setOptions(com.bumptech.glide.f.e requestOptions) {
        return (GlideRequestBuilder) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setObject(Object drawable) {
        return (GlideRequestBuilder) super.a(drawable);
    }

    public GlideRequestBuilder<TranscodeType> setUri(Uri uri) {
        return (GlideRequestBuilder) super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder) super.b();
    }

    /**
     * Package-private, so builders of custom types are created through GlideRequests.asCustom.
     */
    GlideRequestBuilder(e_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public j a(com.bumptech.glide.f.e other) {
        return setOptions(other);
    }

    @Override
    public j a(Uri uri) {
        return setUri(uri);
    }

    @Override
    public j a(Object drawable) {
        return setObject(drawable);
    }

    @Override
    public j b() {
        return copyBuilder();
    }

    /**
     * clone goes through copyBuilder, so CloneNotSupportedException never arises.
     */
    @Override
    public Object clone() {
        return copyBuilder();
    }
}
