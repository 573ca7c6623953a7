/*
 * Reports the result of a paged list load: page info plus items, or an error code and message.
 */
package com.evlelin.common_base.mvp;

import com.dorlalix.common.http.entity.ListPage;

import java.util.List;

public interface ListDataView<T> extends BaseView {
    void loadSuccess(ListPage page, List<T> list);

    void loadError(int errorCode, String msg);
}
