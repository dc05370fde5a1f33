/*
 * Registers an app-level Glide module that keeps every AppGlideModule default.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

public final class CrosGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
