/*
 * A LinearLayout whose children act as tabs. After inflation the bar becomes each child's click
 * listener, and a click is routed through selectTabWithId using the child's view id. The only
 * selection state is currentTabId. Choosing a new id marks just the children with that id as
 * selected and notifies the select listener. Choosing the current id again only notifies the
 * reselect listener.
 */
package com.dorlalix.bottombar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view is a tab, told apart by its id. A click selects the tab and
 * reports it to OnTabSelectListener, or to OnTabReselectListener when it is already selected.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    /**
     * Starts as NO_ID, so the first selection of any real id takes the new-selection path.
     */
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only children present at inflation get the listener; views added later do not act as
            // tabs on click.
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        this.onTabReselectListener = listener;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    @Override
    public void onClick(View v) {
        selectTabWithId(v.getId());
    }

    public void selectTabWithId(@IdRes int tabId) {
        // A repeat selection leaves every child's selected state untouched.
        if (tabId == currentTabId) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Every child whose id equals tabId is selected; all others are cleared.
            tab.setSelected(tab.getId() == tabId);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }
}
