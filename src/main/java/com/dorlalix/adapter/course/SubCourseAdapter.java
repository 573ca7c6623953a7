/*
 * Reuses CourseListAdapter's rows with type 0 but overrides bindSubscribe. Every row's button then
 * shows the selected, enabled "已订阅" state with no drawables, whatever the course's own flag.
 */
package com.dorlalix.adapter.course;

import android.content.Context;
import android.widget.TextView;

import com.dorlalix.entity.CourseEntity;

/**
 * 我的订阅: the course rows of CourseListAdapter, whose button cancels the subscription.
 */
public class SubCourseAdapter extends CourseListAdapter {

    public SubCourseAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected void bindSubscribe(TextView tvSubscribe, CourseEntity course) {
        tvSubscribe.setSelected(true);
        tvSubscribe.setEnabled(true);
        tvSubscribe.setText("已订阅");
        tvSubscribe.setCompoundDrawables(null, null, null, null);
    }
}
