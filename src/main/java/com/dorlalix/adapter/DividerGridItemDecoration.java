/*
 * Draws the theme's listDivider as grid lines. getItemOffsets reserves room right of and below
 * each cell, and onDraw paints the divider into those gaps for each attached child. Both use
 * isLastColumn and isLastRow, so reserved space and drawn lines agree. Without a listDivider
 * drawable, neither method does anything.
 */
package com.dorlalix.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: the theme's listDivider right of each cell but the last column and below each row
 * but the last. Other layout managers count as a single column.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Null when the theme defines no listDivider; both getItemOffsets and onDraw check for
        // that.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one whose item was just removed, gets no
        // offset.
        if (mDivider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // In a 3-column grid with a 1-pixel divider, cells at span index 0 and 1 get a right
        // offset of 1 and the cell at index 2 gets 0.
        outRect.set(0, 0,
                isLastColumn(view, parent) ? 0 : mDivider.getIntrinsicWidth(),
                isLastRow(position, parent, state) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(child, parent)) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin,
                        left + mDivider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
            if (!isLastRow(position, parent, state)) {
                int top = child.getBottom() + params.bottomMargin;
                // The bottom line extends past the child's right edge by the divider width, so it
                // also fills the corner where it meets the vertical line.
                mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth(),
                        top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return true;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // With spanCount 3, a cell at span index 1 with span size 2 reaches 3 and counts as the
        // last column.
        return params.getSpanIndex() + params.getSpanSize() >= spanCount;
    }

    private boolean isLastRow(int position, RecyclerView parent, RecyclerView.State state) {
        int lastPosition = state.getItemCount() - 1;
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return position == lastPosition;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        // Rows are span groups. With 7 items in 3 columns, last position 6 is alone in group 2, so
        // only position 6 skips its bottom line while positions 3 to 5 keep theirs.
        return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(lastPosition, spanCount);
    }
}
