package com.dorlalix.bottombar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * it define a container view to show badge view
 * currently it just show a normal view
 */
public class BadgeContainer extends FrameLayout {

    /**
     * Only a context constructor exists, so this view is created in code, not inflated from XML.
     */
    public BadgeContainer(@NonNull Context context) {
        super(context);
    }
}
