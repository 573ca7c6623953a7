package com.dorlalix.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a row given as a ready-made view (the header rows of HeaderAndFooterWrapper).
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
