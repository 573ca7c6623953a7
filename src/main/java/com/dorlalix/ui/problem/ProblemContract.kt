/*
 * Sets up the problem-library MVP contract: the presenter drives a ListDataView of ProblemEntity
 * for paged search results and a separate detail View for one problem. ProblemModel builds both
 * requests: the list request sends search text and page, the detail request puts the id in the
 * path and adds the stored access token.
 */
package com.dorlalix.ui.problem

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.entity.ProblemEntity
import com.dorlalix.entity.RequestBody
import com.dorlalix.model.ProblemDetailModel
import com.evlelin.common_base.account.AccountManager
import com.evlelin.common_base.mvp.BasePresenter
import com.evlelin.common_base.mvp.BaseRequestModel
import com.evlelin.common_base.mvp.BaseView
import com.evlelin.common_base.mvp.IModel
import com.evlelin.common_base.mvp.ListDataView

/**
 * 问题库相关请求
 */
interface ProblemContract {
    abstract class Presenter : BasePresenter<ListDataView<ProblemEntity>, ProblemModel>() {
        override fun createModel(): ProblemModel {
            return ProblemModel()
        }

        /**
         * Needed because the presenter's own view type is the list view; reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var detailView: View
        abstract fun getProblemList(search: String, page: Int)

        /**
         * 获取问题详情
         */
        abstract fun getProblemDetail(problemId: String)
    }

    interface View : BaseView {
        /**
         * 问题详情
         */
        fun onDetailData(detail: ProblemDetailModel?)
    }


    class ProblemModel : Model, BaseRequestModel() {
        override fun getProblemList(search: String, page: Int, callback: OnResponseCallback) {
            val body = RequestBody("problem/list")
            body.params("search", search)
            // The page number goes out as a string parameter, e.g. page 3 becomes "3".
            body.params("page", "$page")
            addGetRequest(body, callback)
        }

        override fun getProblemDetail(problemId: String, callback: OnResponseCallback) {
            // The id is part of the path, e.g. id 42 gives "problem/detail/42".
            val body = RequestBody("problem/detail/$problemId")
            body.params("token", AccountManager.getAccessToken())
            addGetRequest(body, callback)
        }
    }

    interface Model : IModel {
        fun getProblemList(search: String, page: Int, callback: OnResponseCallback)
        fun getProblemDetail(problemId: String, callback: OnResponseCallback)
    }
}
