/*
 * Shows up to nine image URLs as square cells, three per row, separated by gap pixels. setUrlList
 * rebuilds the child ImageViews and loads each one with Glide. onMeasure sizes each child and the
 * total height from the row count. onLayout places each child by its column and row. Tapping an
 * image opens PhotoviewActivity at that index.
 */
package com.dorlalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlalix.GlideApp;
import com.dorlalix.activity.PhotoviewActivity;
import com.dorlalix.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行三张方图，最多九张；点一张打开图片浏览
 */
public class NineGridCaseLayout extends ViewGroup {
    private static final int MAX_CNT = 9;
    private static final int COLUMNS = 3;
    private final int gap = DensityUtil.dp2px(5);
    /**
     * This list is replaced on each setUrlList call. The click handlers read this field when they
     * fire, so they pass the latest list.
     */
    private List<String> urlList = new ArrayList<>();

    public NineGridCaseLayout(Context context) {
        super(context);
    }

    public NineGridCaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlList(List<String> urls) {
        // Old image views are removed first, so repeated calls do not stack up children.
        removeAllViews();
        urlList = new ArrayList<>();
        if (urls != null) {
            // Extra URLs are dropped, so twelve URLs keep only the first nine. A null list leaves
            // the grid empty.
            urlList.addAll(urls.subList(0, Math.min(urls.size(), MAX_CNT)));
        }
        for (int i = 0; i < urlList.size(); i++) {
            // A final copy of the index, so each click listener keeps its own position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoviewActivity.startAc(getContext(), position, urlList);
                }
            });
            addView(imageView);
            GlideApp.with(getContext()).load(urlList.get(i)).into(imageView);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Subtracts the padding and the two inner gaps, then splits the rest in three. For
        // example, a width of 330, no padding and a gap of 15 gives (330-30)/3 = 100.
        return (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped at 0 for when the padding and gaps are wider than the view.
        int size = Math.max(cellSize(width), 0);
        int count = getChildCount();
        // Ceiling division: 4 images need 2 rows, and 0 images need 0 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // For example, 2 rows of 100 with a gap of 15 gives 215 plus vertical padding. An empty
        // grid collapses to height 0.
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Image i goes in column i%3 and row i/3, so i = 4 sits in the middle of the second
            // row.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
