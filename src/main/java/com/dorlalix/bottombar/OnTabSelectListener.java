/*
 * Callback that takes the id resource of the selected tab.
 */
package com.dorlalix.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {

    void onTabSelected(@IdRes int tabId);
}
