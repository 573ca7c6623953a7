/*
 * Defines the collect feature as one MVP contract: the view asks the presenter to toggle an item,
 * the presenter calls the model, and the model posts the request. createModel gives each presenter
 * its own new CollectModel.
 */
package com.dorlalix.module_base.collect

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseRequestBody
import com.evlelin.common_base.mvp.BasePresenter
import com.evlelin.common_base.mvp.BaseRequestModel
import com.evlelin.common_base.mvp.BaseView
import com.evlelin.common_base.mvp.IModel

/**
 * 收藏
 */
interface CollectContract {

    abstract class Presenter : BasePresenter<View, CollectModel>() {

        override fun createModel(): CollectModel {
            return CollectModel()
        }

        /**
         * isCollect is the item's current state, not the wanted one; the shown implementation
         * sends the opposite request.
         */
        abstract fun collectOrUnCollect(params: Map<String, String>, isCollect: Boolean)
    }

    interface View : BaseView {

        fun onCollectResult(isCollect: Boolean)
    }

    interface Model : IModel {

        fun collect(uuid: String, model: String, callback: OnResponseCallback)

        fun unCollect(uuid: String, model: String, callback: OnResponseCallback)
    }

    class CollectModel : BaseRequestModel(), CollectContract.Model {

        /**
         * Both requests send the same uuid and model fields and show loading; only the path
         * differs, collect/save versus collect/cancel.
         */
        override fun collect(uuid: String, model: String, callback: OnResponseCallback) {
            val requestBody = RequestBody("collect/save")
            requestBody.isShowLoading = true
            requestBody.params("uuid", uuid)
            requestBody.params("model", model)
            addPostRequest(requestBody, callback)
        }

        override fun unCollect(uuid: String, model: String, callback: OnResponseCallback) {
            val requestBody = RequestBody("collect/cancel")
            requestBody.isShowLoading = true
            requestBody.params("uuid", uuid)
            requestBody.params("model", model)
            addPostRequest(requestBody, callback)
        }
    }

    /**
     * Holds the relative path given at construction, so one class serves both endpoints.
     */
    class RequestBody(url: String) : BaseRequestBody() {

        private val requestUrl = url

        override fun getUrl(): String {
            return requestUrl
        }
    }
}
