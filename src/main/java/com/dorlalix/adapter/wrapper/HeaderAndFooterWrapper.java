/*
 * Wraps another RecyclerView adapter and puts fixed header views before its rows. Positions below
 * the header count belong to headers. Any other position is shifted down by that count and handed
 * to the inner adapter, so the inner adapter sees positions that start at 0. Each header gets its
 * own view type key, and onCreateViewHolder tells header types from inner types by looking the
 * type up in the header map. Headers are never bound: their views are shown as given.
 */
package com.dorlalix.adapter.wrapper;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlalix.adapter.base.ViewHolder;

/**
 * Puts header views above the rows of another adapter. The inner adapter gets its own positions
 * (without the headers). It is not observed: notify this wrapper when the data changes.
 *
 * @param <T> item type of the inner adapter
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types start here; an inner view type equal to a header key would be taken for
     * that header.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Keys run 100000, 100001, … in the order headers are added, so the array stays sorted by
        // key and keyAt(position) in getItemViewType gives the header added at that position.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    private boolean isHeaderViewPos(int position) {
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type that is a header key gets that header's own view; with two headers, type 100001
        // gives the second one.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new ViewHolder(headerView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        // With 2 headers, wrapper position 5 binds inner position 3.
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }
}
