package com.evlelin.common_base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import java.lang.ref.WeakReference;

/**
 * Holds the application context (set by BaseApplication through {@link #init(Application)}) and
 * tracks the activity in front.
 */
public final class Utils {
    private static final Utils INSTANCE = new Utils();
    private static volatile Application application;

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private Utils() {
    }

    /** Remembers the application and starts tracking its activities; later calls do nothing. */
    public static synchronized void init(Application app) {
        if (app == null || application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.currentActivity.get() == activity) {
                    INSTANCE.currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Utils getInstance() {
        return INSTANCE;
    }

    /** The activity last created or resumed and not yet destroyed; null when there is none. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The application context. Before init it falls back to the process's current application.
     *
     * @throws IllegalStateException when there is no application at all
     */
    @NonNull
    public static Context getContext() {
        Application app = application;
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
                app = null;
            }
            if (app == null) {
                throw new IllegalStateException("Utils.init(Application) has not been called");
            }
        }
        return app;
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }
}
