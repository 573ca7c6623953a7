/*
 * Binds CollListActivity's indicator, viewPager and searchView fields to views found under source,
 * each one required and checked against its type. unbind nulls them again and fails if called a
 * second time.
 */
package com.dorlalix.activity.coll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlalix.R;
import com.viewpagerindicator.TabPageIndicator;

public class CollListActivity_ViewBinding implements Unbinder {
    private CollListActivity target;

    @UiThread
    public CollListActivity_ViewBinding(CollListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollListActivity_ViewBinding(CollListActivity target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollListActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
        target.searchView = null;
    }
}
