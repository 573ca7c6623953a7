/*
 * Notice search results, reusing the notice list adapter's rows and search highlighting unchanged.
 */
package com.dorlalix.adapter.notice;

import android.content.Context;

/**
 * 保健搜索结果：与保健列表同一实体、同一行
 */
public class NoticeSearchAdapter extends NoticeListAdapter {

    public NoticeSearchAdapter(Context context) {
        super(context);
    }
}
