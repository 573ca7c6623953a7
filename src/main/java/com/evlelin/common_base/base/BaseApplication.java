package com.evlelin.common_base.base;

import android.app.Application;

import com.evlelin.common_base.util.Utils;

/**
 * Base of the app's Application: initialises the common_base utilities (application context and
 * current-activity tracking) before the subclass's own setup.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
