/*
 * Puts a vertical listDivider line between neighbouring items of a horizontal list. getItemOffsets
 * widens every item but the last on its right, and onDraw paints the line in the middle of that
 * gap.
 */
package com.dorlalix.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表分割线: a vertical line (the theme's listDivider) between the items of a horizontal
 * list, with space pixels of gap on each side of it.
 */
public class HItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int space;

    public HItemDecoration(Context context, int space) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        this.space = space;
    }

    /**
     * The line is as thick as the divider is high.
     */
    private int lineWidth() {
        // Uses the drawable's intrinsic height, at least 1 pixel, and 0 when the theme has no
        // listDivider.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        // A space of 10 and a 1-pixel divider give a 21-pixel gap: 10, the line, then 10.
        outRect.set(0, 0, space + lineWidth() + space, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skipping the last item matches getItemOffsets, which gives it no gap, so no line is
            // drawn past the end.
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + space;
            // The line spans the child's own top and bottom, without its vertical margins.
            mDivider.setBounds(left, child.getTop(), left + lineWidth(), child.getBottom());
            mDivider.draw(c);
        }
    }
}
