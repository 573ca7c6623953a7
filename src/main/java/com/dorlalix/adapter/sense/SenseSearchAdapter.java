/*
 * Sense search results: same rows, but no category, so no fallback icon.
 */
package com.dorlalix.adapter.sense;

import android.content.Context;

/**
 * 感应搜索结果：与感应列表同一实体、同一行，不属于某个分类
 */
public class SenseSearchAdapter extends SenseListAdapter {

    public SenseSearchAdapter(Context context) {
        super(context, null);
    }
}
