// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), written for this project from the
// app's call sites (CourseSearchActivity, SearchCommActivity); it is not the library's source.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Supplies TagFlowLayout with one view per item. */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
