/*
 * Returns the fragment's Glide request manager cast to GlideRequests, exposing its narrowed
 * builder methods.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
