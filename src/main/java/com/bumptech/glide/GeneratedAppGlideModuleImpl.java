/*
 * Wires MyAppGlideModule into Glide and makes every RequestManager Glide creates a GlideRequests.
 * The options, component registration and manifest-parsing choice all go to the single
 * MyAppGlideModule held in appGlideModule. The request manager factory it returns is what lets
 * GlideApp.with cast Glide.with's result to GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dorlalix.GlideRequests;
import com.dorlalix.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for {@link MyAppGlideModule}: Glide loads this
 * class by name, applies the app module's options through it and builds every RequestManager as a
 * {@link GlideRequests}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once per instance and used by every callback, so the options, the components and the
     * manifest choice all come from the same module object.
     */
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Delegated, so the app module alone decides whether Glide also reads modules declared in
        // the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No module classes are named here, so this class excludes nothing from the modules Glide
        // finds.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode,
                                        @NonNull Context context) {
                // Every manager Glide builds through this factory is a GlideRequests, which is why
                // the casts in GlideApp.with hold.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
