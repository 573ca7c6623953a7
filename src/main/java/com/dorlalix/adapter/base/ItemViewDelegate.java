/*
 * Contract for one row type in a list: it supplies the row layout, says whether it claims an item,
 * and fills a holder with that item's data.
 */
package com.dorlalix.adapter.base;

public interface ItemViewDelegate<T> {

    //获取资源id
    int getItemViewLayoutId();

    //是否判断viewType
    boolean isForViewType(T item, int position);

    //转换数据
    void convert(ViewHolder holder, T t, int position);
}
