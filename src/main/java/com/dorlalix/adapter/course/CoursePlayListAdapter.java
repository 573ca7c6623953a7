package com.dorlalix.adapter.course;

import android.content.Context;

/**
 * The play list dialog's items: the rows of CourseDownAdapter.
 */
public class CoursePlayListAdapter extends CourseDownAdapter {

    public CoursePlayListAdapter(Context context) {
        super(context);
    }
}
