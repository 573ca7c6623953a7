/*
 * Adds nothing to DiseaseListAdapter; search results use the same rows, highlighting and listener.
 */
package com.dorlalix.adapter.disease;

import android.content.Context;

/**
 * 疾病搜索结果：与疾病列表同一实体、同一行
 */
public class DiseaseSearchAdapter extends DiseaseListAdapter {

    public DiseaseSearchAdapter(Context context) {
        super(context);
    }
}
