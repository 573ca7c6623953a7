package com.dorlalix.adapter.course;

import android.view.View;

/**
 * The subscribe button of a course row: type is the list the row belongs to (CourseListAdapter's
 * type, 1 for the recommendation header), position the row in that list.
 */
public interface OnSubscribeClickListener {
    void onSubscribeClick(View view, int type, int position);
}
