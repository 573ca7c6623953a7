/*
 * A RelativeLayout that is always measured as tall as it is wide, so each home-module cell is
 * square.
 */
package com.dorlalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 首页模块格子：高度与宽度相同
 */
public class HomeRelativeLayout extends RelativeLayout {

    public HomeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec goes in as the height too, so a 300px-wide cell is measured 300px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
