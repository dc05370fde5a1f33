/*
 * Narrows Glide's RequestBuilder so that apply, load and clone return GlideRequestBuilder, letting
 * chained calls keep the app's type. Each override forwards to a differently named method that
 * calls the super version and casts; calling the override's own name there would recurse. The
 * casts rely on the base methods returning this builder or a copy of it.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public GlideRequestBuilder<TranscodeType> setOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setObject(Object drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    public GlideRequestBuilder<TranscodeType> setUri(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * Package-private; in this code GlideRequests.asCustom creates instances.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions other) {
        return setOptions(other);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return setUri(uri);
    }

    @Override
    public RequestBuilder load(Object drawable) {
        return setObject(drawable);
    }

    @Override
    public RequestBuilder clone() {
        return copyBuilder();
    }
}
