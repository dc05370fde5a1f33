package ua.jalrono.heneraliuk.chromeosupdates.custom;

import android.support.v4.app.Fragment;

import com.bumptech.glide.e_2;

public final class GlideApps {
    /**
     * The cast throws ClassCastException if the returned object is not a GlideRequests.
     */
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);
    }
}
