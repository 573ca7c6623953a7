/*
 * Runs the problem list and detail requests through the request model and routes each reply to a
 * view. List replies go to mView as a ListDataView, detail replies to detailView, which must be
 * set first, as ProblemDetailActivity does with setDetailView.
 */
package com.dorlalix.ui.problem;

import com.dorlalix.common.http.OnResponseCallback;
import com.dorlalix.common.http.entity.BaseEntity;
import com.dorlalix.common.http.entity.ListPageEntity;
import com.dorlalix.entity.ProblemEntity;
import com.dorlalix.model.ProblemDetailModel;
import com.evlelin.common_base.mvp.ListDataView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @des 疑问 P
 */

public class ProblemPresenter extends ProblemContract.Presenter {

    @Override
    public void getProblemList(@NotNull String keyword, int page) {
        requestModel.getProblemList(keyword, page, new OnResponseCallback() {
            @Override
            public void onSuccess(boolean result, @Nullable BaseEntity responseEntity) {
                // A true result delivers the page number and items; a false one reports the
                // server's error code and message through loadError.
                if (result) {
                    ListPageEntity<ProblemEntity> pageListEntity = responseEntity.getPageListEntity(ProblemEntity.class);
                    ((ListDataView<ProblemEntity>) mView).loadSuccess(pageListEntity.getPage(), pageListEntity.getList());
                } else {
                    ((ListDataView<ProblemEntity>) mView).loadError(responseEntity.getErrorCode(), responseEntity.getErrorMsg());
                }
            }

            // Request failures take the same loadError path, so the list view handles both kinds
            // of failure alike.
            @Override
            public void onError(int code, @Nullable String msg) {
                ((ListDataView<ProblemEntity>) mView).loadError(code, msg);
            }
        });
    }

    @Override
    public void getProblemDetail(@NotNull String detailId) {
        requestModel.getProblemDetail(detailId, new OnResponseCallback() {
            @Override
            public void onSuccess(boolean result, @Nullable BaseEntity responseEntity) {
                // Every outcome other than a true result sends null, which the detail view treats
                // as no data.
                if (result) {
                    detailView.onDetailData(responseEntity.getData(ProblemDetailModel.class));
                } else {
                    detailView.onDetailData(null);
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                detailView.onDetailData(null);
            }
        });
    }
}
