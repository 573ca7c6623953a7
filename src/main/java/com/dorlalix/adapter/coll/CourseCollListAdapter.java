/*
 * Course favourites: a CollListAdapter with the same entity, row layout and search highlighting.
 */
package com.dorlalix.adapter.coll;

import android.content.Context;

/**
 * 课程收藏列表：与收藏列表同一实体、同一行（课程封面、课程名和简介，搜索词标红）
 */
public class CourseCollListAdapter extends CollListAdapter {

    public CourseCollListAdapter(Context context) {
        super(context);
    }
}
