/*
 * Case search results: a CaseListAdapter with no category, so image fallbacks use each case's own
 * type icon.
 */
package com.dorlalix.adapter.cases;

import android.content.Context;

/**
 * 案例搜索结果：与分类案例列表同一行，图片没有时用案例自带的分类图标
 */
public class CaseSearchAdapter extends CaseListAdapter {

    public CaseSearchAdapter(Context context) {
        super(context, null);
    }
}
