package com.dorlalix.adapter;

import android.content.Context;

/**
 * 列表分割线: the theme's listDivider between rows (VERTICAL = 1) or columns (HORIZONTAL = 0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
