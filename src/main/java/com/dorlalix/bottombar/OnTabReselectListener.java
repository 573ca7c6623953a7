/*
 * Callback that takes the id resource of a reselected tab.
 */
package com.dorlalix.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
