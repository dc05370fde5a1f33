/*
 * Every Glide callback reaches the single CrosGlideModule held in the field, except two. The
 * excluded-module set is always empty. The request-manager factory builds a GlideRequests from the
 * four values the retriever passes in.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import ua.jalrono.heneraliuk.chromeosupdates.custom.CrosGlideModule;
import ua.jalrono.heneraliuk.chromeosupdates.custom.GlideRequests;

/**
 * The glue that Glide's annotation processor would generate, written by hand as the GlideRequests
 * classes are: Glide finds it by name, applies CrosGlideModule and makes every RequestManager a
 * GlideRequests, as GlideApp.with expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves applyOptions, registerComponents and isManifestParsingEnabled, so all
     * three see the same module object.
     */
    private final CrosGlideModule appGlideModule = new CrosGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // Returning this subclass is what lets GlideApp.with cast the RequestManager it
                // gets from Glide.with to GlideRequests.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
